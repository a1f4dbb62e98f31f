/*
 * Protobuf-lite message whose only data is a oneof, with the value held in value_ and its case
 * number in valueCase_. dynamicMethod answers the runtime's requests for the schema, a new
 * instance, a builder, the shared default instance and the parser.
 */
package unnamed;

public final class CustomValueMessage extends ProtoMessage {
   public static final int CUSTOM_FIELD_NUMBER = 2;
   private static final CustomValueMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   public static final int WELL_KNOWN_FIELD_NUMBER = 1;
   private Object value_;
   /**
    * 0 means no oneof member is set; the field-number constants give 1 and 2 for the two members.
    */
   private int valueCase_ = 0;

   static {
      DEFAULT_INSTANCE = new CustomValueMessage();
      ProtoMessage.registerDefaultInstance(CustomValueMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch (CanvasRestore.methodIndex(method)) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            // The field names are listed as the schema expects them: the oneof value first, then
            // its case.
            return new ProtoSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"value_", "valueCase_"});
         case 3:
            return new CustomValueMessage();
         case 4:
            return new CustomValueMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            MessageParser parser = PARSER;
            if (parser == null) {
               // Double-checked locking: PARSER is volatile, and the second read inside the lock
               // sees a parser stored by another thread, so at most one is created.
               synchronized(CustomValueMessage.class) {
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
