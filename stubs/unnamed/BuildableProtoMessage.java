// Declaration for protobuf-lite's GeneratedMessageLite.createBuilder, which ProtoMessage does not declare.
package unnamed;

public abstract class BuildableProtoMessage extends ProtoMessage {
    /** createBuilder: MethodToInvoke.NEW_BUILDER (ordinal 4). */
    public final Object createBuilder() {
        return dynamicMethod(5);
    }
}
