package unnamed;

public final class CustomValueMessage extends a71 {
   public static final int CUSTOM_FIELD_NUMBER = 2;
   private static final CustomValueMessage DEFAULT_INSTANCE;
   private static volatile ur2 PARSER;
   public static final int WELL_KNOWN_FIELD_NUMBER = 1;
   private Object value_;
   private int valueCase_ = 0;

   static {
      CustomValueMessage defaultInstance = new CustomValueMessage();
      DEFAULT_INSTANCE = defaultInstance;
      a71.q(CustomValueMessage.class, defaultInstance);
   }

   @Override
   public final Object f(int method) {
      switch (CanvasRestore.z(method)) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            return new h63(DEFAULT_INSTANCE, "", new Object[]{"value_", "valueCase_"});
         case 3:
            return new CustomValueMessage();
         case 4:
            return new hw1(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            ur2 parser = PARSER;
            ur2 result = parser;
            if (parser == null) {
               synchronized(CustomValueMessage.class) {
                  result = PARSER;
                  if (result == null) {
                     result = new z61();
                     PARSER = result;
                  }
               }
            }

            return result;
         default:
            e51.t();
            return null;
      }
   }
}
