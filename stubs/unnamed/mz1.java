// Declaration for the builder of nz1 (LiveKit signalling message).
package unnamed;

public final class mz1 extends MessageBuilder {
    public mz1(nz1 defaultInstance) {
        super(defaultInstance);
    }
}
