/*
 * Base for flow operators that read an upstream flow and can route it through a channel. collect
 * tries to run the upstream in the collector's own coroutine and falls back to ChannelFlow.collect
 * only when that is impossible. collectTo serves the channel side by collecting into a
 * SendingCollector. Both paths go through flowCollect, which subclasses may override. Every method
 * passes COROUTINE_SUSPENDED through and otherwise returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.SendingCollector;

public abstract class ny extends ChannelFlow {
   public final Flow flow;

   public ny(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
      super(context, capacity, onBufferOverflow);
      this.flow = flow;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      // The channel can be skipped only when no buffer was requested; any other capacity always
      // goes through ChannelFlow.collect.
      if (this.capacity == CoroutineInternals.OPTIONAL_CHANNEL) {
         CoroutineContext callerContext = continuation.getContext();
         CoroutineContext flowContext = this.context;
         CoroutineContext newContext;
         // With no copyable elements in the operator's context, a plain plus merges it into the
         // caller's context; otherwise foldCopies merges the copyable elements too.
         if (!flowContext.fold(false, new CopyableElementsFold((byte) 27))) {
            newContext = callerContext.plus(flowContext);
         } else {
            newContext = CoroutineInternals.foldCopies(callerContext, flowContext, false);
         }

         // If the merged context equals the caller's, the upstream is collected directly, with no
         // channel and no context switch.
         if (Intrinsics.areEqual(newContext, callerContext)) {
            Object result = flowCollect(collector, continuation);
            return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
         } else {
            // Same dispatcher but different other elements: the upstream runs undispatched in the
            // new context with its thread context elements, still without a channel.
            if (Intrinsics.areEqual(newContext.get(ContinuationInterceptor.Key), callerContext.get(ContinuationInterceptor.Key))) {
               // The wrapper makes emissions run in the collector's own context; SendingCollector
               // and NopCollector are passed on unwrapped.
               if (!(collector instanceof SendingCollector) && !(collector instanceof NopCollector)) {
                  collector = new UndispatchedContextCollector(collector, continuation.getContext());
               }
               Object result = CoroutineInternals.withContextUndispatched(newContext, collector, CoroutineInternals.threadContextElements(newContext), new SuspendTaskLambda(this, null, (byte) 14), continuation);
               return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            } else {
               // A different dispatcher needs the channel so that values can cross between the two
               // coroutines.
               Object result = super.collect(collector, continuation);
               return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            }
         }
      } else {
         Object result = super.collect(collector, continuation);
         return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
      }
   }

   @Override
   public final Object collectTo(ProducerScope scope, Continuation continuation) {
      Object result = flowCollect(new SendingCollector(scope), continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   public Object flowCollect(FlowCollector collector, Continuation continuation) {
      Object result = this.flow.collect(collector, continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public final String toString() {
      return this.flow + " -> " + super.toString();
   }
}
