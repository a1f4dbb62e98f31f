/*
 * Builder that only passes the message's default instance on to MessageBuilder.
 */
package unnamed;

public final class ProtoWrapper extends MessageBuilder {
   public ProtoWrapper(ProtoMessage defaultInstance) {
      super(defaultInstance);
   }
}
