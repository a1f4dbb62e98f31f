package unnamed;

public final class SuspendCallState extends tb0 {
   public lt3 state;
   public Object result;
   public int label;
   public final qx3 scope;

   public SuspendCallState(qx3 scope, tb0 completion) {
      super(completion);
      this.scope = scope;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.scope.j(0L, null, this);
   }
}
