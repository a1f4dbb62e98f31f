// Declaration for protobuf-lite's GeneratedMessageLite (registerDefaultInstance, dynamicMethod, createBuilder).
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoMessage {
    private static final Map<Class<?>, ProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, ProtoMessage defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /** The method number is the MethodToInvoke value as a number (ordinal + 1). */
    public abstract Object dynamicMethod(int method);

    /** createBuilder: MethodToInvoke.NEW_BUILDER (ordinal 4). */
    public final Object createBuilder() {
        return dynamicMethod(5);
    }
}
