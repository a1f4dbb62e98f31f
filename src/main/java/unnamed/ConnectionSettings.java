/*
 * Holds six connection options as a protocol message. The field-number constants follow the order
 * in which the schema lists the fields. The runtime calls dynamicMethod with an index and gets
 * back the schema, a new instance, a builder, the shared default instance or a parser that is
 * created once.
 */
package unnamed;

public final class ConnectionSettings extends ProtoMessage {
   public static final int ADAPTIVE_STREAM_FIELD_NUMBER = 2;
   public static final int AUTO_SUBSCRIBE_DATA_TRACK_FIELD_NUMBER = 5;
   public static final int AUTO_SUBSCRIBE_FIELD_NUMBER = 1;
   public static final int CANDIDATE_PROTOCOL_FIELD_NUMBER = 6;
   public static final int DISABLE_ICE_LITE_FIELD_NUMBER = 4;
   private static final ConnectionSettings DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   public static final int SUBSCRIBER_ALLOW_PAUSE_FIELD_NUMBER = 3;
   private boolean adaptiveStream_;
   private boolean autoSubscribeDataTrack_;
   private boolean autoSubscribe_;
   private int bitField0_;
   private int candidateProtocol_;
   private boolean disableIceLite_;
   private boolean subscriberAllowPause_;

   static {
      // The shared default instance is registered under this class so the runtime can look it up.
      // newBuilder and case 4 both build from it.
      DEFAULT_INSTANCE = new ConnectionSettings();
      ProtoMessage.registerDefaultInstance(ConnectionSettings.class, DEFAULT_INSTANCE);
   }

   public ConnectionSettings() {
   }

   public static ConnectionSettingsBuilder newBuilder() {
      return (ConnectionSettingsBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public final void setAutoSubscribe(boolean autoSubscribe) {
      this.autoSubscribe_ = autoSubscribe;
   }

   public final void setAdaptiveStream(boolean adaptiveStream) {
      this.adaptiveStream_ = adaptiveStream;
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch (CanvasRestore.methodIndex(method)) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            // After bitField0_, the member names are listed by field number, 1 through 6, from
            // autoSubscribe_ to candidateProtocol_. Reordering them would tie a field number to
            // the wrong member.
            return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "autoSubscribe_", "adaptiveStream_", "subscriberAllowPause_", "disableIceLite_", "autoSubscribeDataTrack_", "candidateProtocol_"});
         case 3:
            return new ConnectionSettings();
         case 4:
            return new ConnectionSettingsBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking builds at most one parser. PARSER is volatile, so the second
            // read inside the lock sees a parser that another thread has already stored.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized(ConnectionSettings.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultParser();
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            Errors.throwUnsupported();
            return null;
      }
   }
}
