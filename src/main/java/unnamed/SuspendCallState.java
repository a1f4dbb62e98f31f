/*
 * Continuation frame for a suspend call to MapStateReceiver.j; it keeps state, the last result and
 * the label across a suspension and re-enters j when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallState extends ContinuationImpl {
   public lt3 state;
   public Object result;
   public int label;
   public final MapStateReceiver scope;

   public SuspendCallState(MapStateReceiver scope, Continuation completion) {
      super(completion);
      this.scope = scope;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks the call as a resumption, so j continues with this frame instead of
      // allocating a new one.
      this.label |= Integer.MIN_VALUE;
      return this.scope.j(0L, null, this);
   }
}
