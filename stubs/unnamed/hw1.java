// Declaration for the builder of CustomValueMessage.
package unnamed;

public final class hw1 extends MessageBuilder {
    public hw1(CustomValueMessage defaultInstance) {
        super(defaultInstance);
    }
}
