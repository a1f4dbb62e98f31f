// Declaration for protobuf-lite's GeneratedMessageLite.Builder.
package unnamed;

/**
 * Holds no working instance, unlike protobuf's Builder.
 */
public class MessageBuilder {
    public final ProtoMessage defaultInstance;

    public MessageBuilder(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
