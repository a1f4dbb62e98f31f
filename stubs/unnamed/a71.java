// Declaration for protobuf-lite's GeneratedMessageLite under the name a71 (q = registerDefaultInstance, e = createBuilder, f = dynamicMethod).
package unnamed;

public abstract class a71 extends ProtoMessage {
    public static void q(Class<?> type, a71 defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    /** createBuilder: MethodToInvoke.NEW_BUILDER (ordinal 4). */
    public final Object e() {
        return f(5);
    }

    public abstract Object f(int method);

    @Override
    public final Object dynamicMethod(int method) {
        return f(method);
    }
}
