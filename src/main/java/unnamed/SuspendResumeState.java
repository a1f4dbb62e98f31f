/*
 * Continuation frame for a suspend call in ox2.b; resuming stores the result, flags the label and
 * calls b again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumeState extends ContinuationImpl {
   public Object result;
   public int label;

   public SuspendResumeState(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      ox2.b(null, null, this);
      // Reports suspension to the caller every time, whatever ox2.b did.
      return IntrinsicsKt.getCOROUTINE_SUSPENDED();
   }
}
