package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class ny extends my {
   public final m01 l;

   public ny(m01 action, vc0 context, int i, ls onBufferOverflow) {
      super(context, i, onBufferOverflow);
      this.l = action;
   }

   @Override
   public final Object a(n01 collector, sb0 continuation) {
      if (this.j == -3) {
         vc0 callerContext = continuation.e();
         Boolean initial = Boolean.FALSE;
         b70 foldOperation = new b70((byte) 27);
         vc0 flowContext = this.i;
         vc0 newContext;
         if (!(Boolean) flowContext.p(foldOperation, initial)) {
            newContext = callerContext.j(flowContext);
         } else {
            newContext = j7.l0(callerContext, flowContext, false);
         }

         if (bk1.d(newContext, callerContext)) {
            Object result = h(collector, continuation);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
         } else {
            AuthStrings key = AuthStrings.Q;
            if (bk1.d(newContext.m(key), callerContext.m(key))) {
               vc0 context = continuation.e();
               boolean isSendingCollector = collector instanceof nm3;
               if (!isSendingCollector && !(collector instanceof zk2)) {
                  collector = new x00(collector, context);
               }
               Object result = b82.m0(newContext, collector, bk1.H(newContext), new SuspendTaskLambda(this, null, (byte) 14), continuation);
               return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            } else {
               Object result = super.a(collector, continuation);
               return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
         }
      } else {
         Object result = super.a(collector, continuation);
         return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
   }

   @Override
   public final Object d(j23 scope, sb0 continuation) {
      Object result = h(new nm3(scope), continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public Object h(n01 collector, sb0 continuation) {
      Object result = this.l.a(collector, continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public final String toString() {
      return this.l + " -> " + super.toString();
   }
}
