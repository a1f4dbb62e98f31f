package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SuspendResumeState extends tb0 {
   public Object result;
   public int label;

   public SuspendResumeState(sb0 completion) {
      super(completion);
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      ox2.b(null, null, this);
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }
}
