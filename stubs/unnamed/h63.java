// Declaration for protobuf-lite's RawMessageInfo under the name h63.
package unnamed;

public final class h63 extends ProtoSchemaInfo {
    public h63(a71 defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
