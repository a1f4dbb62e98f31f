package unnamed;

public final class ProtoWrapper extends y61 {
   public ProtoWrapper(a71 defaultInstance) {
      super(defaultInstance);
   }
}
