/*
 * A protocol-buffer message holding a request id and a key, whose default instance is registered
 * when the class loads. dynamicMethod answers the runtime's requests by index with a flag byte,
 * schema info naming both fields, a new instance, a builder, the default instance, or a lazily
 * created parser.
 */
package unnamed;

public final class RequestMessage extends ProtoMessage {
    public static final int KEY_FIELD_NUMBER = 2;
    /**
     * Created at most once through double-checked locking; volatile makes the published parser
     * visible to other threads.
     */
    private static volatile MessageParser PARSER;
    public static final int REQUEST_ID_FIELD_NUMBER = 1;
    private static final RequestMessage DEFAULT_INSTANCE = new RequestMessage();
    private RequestKey key_;
    private int requestId_;

    static {
        ProtoMessage.registerDefaultInstance(RequestMessage.class, DEFAULT_INSTANCE);
    }

    public RequestMessage() {
    }

    public static RequestMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (CanvasRestore.methodIndex(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Lists the two fields by name in field-number order: requestId_ (1), then key_
                // (2).
                return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"requestId_", "key_"});
            case 3:
                return new RequestMessage();
            case 4:
                return new RequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (RequestMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Unknown indexes are rejected.
            default:
                Errors.throwUnsupported();
                return null;
        }
    }

    public final int getRequestId() {
        return requestId_;
    }
}
