// Declaration for protobuf-lite's GeneratedMessageLite.Builder under the name y61.
package unnamed;

public class y61 extends MessageBuilder {
    public y61(a71 defaultInstance) {
        super(defaultInstance);
    }
}
