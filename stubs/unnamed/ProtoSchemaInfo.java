// Declaration for protobuf-lite's RawMessageInfo (default instance, encoded schema string, field names).
package unnamed;

public class ProtoSchemaInfo {
    public final ProtoMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public ProtoSchemaInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
