// Declaration for protobuf-lite's GeneratedMessageLite.Builder of RequestMessage.
package unnamed;

public final class RequestBuilder extends MessageBuilder {
    public RequestBuilder(RequestMessage defaultInstance) {
        super(defaultInstance);
    }
}
