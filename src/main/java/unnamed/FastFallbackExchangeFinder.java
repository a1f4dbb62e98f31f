/*
 * Races connection attempts over the routes of one call and returns the first connection that
 * fully succeeds. find loops for as long as attempts are running or the planner has plans left.
 * Each pass it starts a new plan through d() when nothing is running or 250 ms have passed since
 * the last start; otherwise it waits on m for a finished attempt. On success,
 * cancelInFlightConnects stops the remaining attempts and sends their retries back to the planner.
 * IOExceptions are gathered into one error, which is thrown when the routes run out.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import kotlin.ExceptionsKt;
import okhttp3.internal.Util;

public final class FastFallbackExchangeFinder implements ExchangeFinder {
   /**
    * Holds the System.nanoTime value after which another attempt may start. On the first pass l is
    * empty, so an attempt starts whatever this holds.
    */
   public long k;
   public final RealRoutePlanner i;
   public final TaskRunner j;
   /**
    * Plans whose connect task is running. find removes a plan here when its result is taken from
    * m.
    */
   public final CopyOnWriteArrayList l;
   public final LinkedBlockingDeque m;

   public FastFallbackExchangeFinder(RealRoutePlanner planner, TaskRunner runner) {
      runner.getClass();
      this.i = planner;
      this.j = runner;
      this.k = Long.MIN_VALUE;
      this.l = new CopyOnWriteArrayList();
      this.m = new LinkedBlockingDeque();
   }

   /**
    * Cancels each running plan and adds its retry plan, if there is one, to the back of the
    * planner's deferred plans so a later attempt can still use that route.
    */
   public final void cancelInFlightConnects() {
      Iterator iterator = this.l.iterator();
      iterator.getClass();

      while(iterator.hasNext()) {
         RoutePlan plan = (RoutePlan)iterator.next();
         plan.cancel();
         RoutePlan retryPlan = plan.retry();
         if (retryPlan != null) {
            this.i.deferredPlans.addLast(retryPlan);
         }
      }

      this.l.clear();
   }

   @Override
   public final RealConnection find() {
      try {
         IOException firstError = null;
         try {
            while(!this.l.isEmpty() || this.i.hasNext(null)) {
               if (this.i.call.canceled) {
                  throw new IOException("Canceled");
               }

               long now = System.nanoTime();
               long waitNanos = this.k - now;
               ConnectResult result;
               // While attempts are running, the last start's 250 ms lead is honoured. For
               // example, after a start at t=0 with no result, the poll waits up to 250 ms; if
               // nothing arrives, the next pass finds waitNanos ≤ 0 and starts a second plan.
               if (!this.l.isEmpty() && waitNanos > 0L) {
                  result = null;
               } else {
                  result = this.d();
                  waitNanos = 250000000L;
                  this.k = now + 250000000L;
               }

               if (result == null) {
                  TimeUnit unit = TimeUnit.NANOSECONDS;
                  CopyOnWriteArrayList inFlight = this.l;
                  // The poll happens only while something is running. A null from the poll means
                  // the wait ran out, and the loop tries again.
                  if (!inFlight.isEmpty() && (result = (ConnectResult)this.m.poll(waitNanos, unit)) != null) {
                     inFlight.remove(result.plan);
                  } else {
                     result = null;
                  }

                  if (result == null) {
                     continue;
                  }
               }

               ConnectPlan nextPlan = result.nextPlan;
               boolean connected = false;
               // No next plan and no error means the connect step succeeded. The other attempts
               // are cancelled first, then any remaining TLS setup runs. If that setup fails, its
               // result falls through to the error handling below.
               if (nextPlan == null && result.throwable == null) {
                  this.cancelInFlightConnects();
                  if (!result.plan.isReady()) {
                     result = result.plan.connectTlsEtc();
                  }

                  if (result.nextPlan == null && result.throwable == null) {
                     connected = true;
                  }

                  if (connected) {
                     return result.plan.handleSuccess();
                  }
               }

               Throwable failure = result.throwable;
               if (failure != null) {
                  // Non-IO failures end find at once. The first IOException is kept, and later
                  // ones are attached to it as suppressed. EchUntrustedException stops further
                  // routes from being tried.
                  if (!(failure instanceof IOException)) {
                     throw failure;
                  }

                  if (firstError == null) {
                     firstError = (IOException)failure;
                  } else {
                     ExceptionsKt.addSuppressed(firstError, failure);
                  }

                  if (failure instanceof EchUntrustedException) {
                     break;
                  }
               }

               ConnectPlan retryPlan = result.nextPlan;
               if (retryPlan != null) {
                  // A follow-up plan goes to the front of the deferred plans so it is tried before
                  // any other route.
                  this.i.deferredPlans.addFirst(retryPlan);
               }
            }
         } finally {
            // Runs on every exit, whether success, failure or cancel, so no connect task keeps
            // running.
            this.cancelInFlightConnects();
         }

         firstError.getClass();
         throw firstError;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final RealRoutePlanner getRoutePlanner() {
      return this.i;
   }

   /**
    * Returns a result at once for a ready plan or for a failed planning step, which is wrapped as
    * a FailedPlan. Otherwise it records the plan in l before scheduling its ConnectTask and
    * returns null.
    */
   public final ConnectResult d() {
      RealRoutePlanner planner = this.i;
      if (planner.hasNext(null)) {
         RoutePlan plan;
         try {
            plan = planner.plan();
         } catch (Throwable error) {
            plan = new FailedPlan(error);
         }

         boolean ready;
         if (plan.isReady()) {
            ready = true;
         } else {
            ready = false;
         }

         if (ready) {
            return new ConnectResult(plan, null, 6);
         }

         if (plan instanceof FailedPlan) {
            return ((FailedPlan)plan).result;
         }

         this.l.add(plan);
         String taskName = Util.okHttpName + " connect " + planner.address.url.redact();
         this.j.newQueue().schedule(new ConnectTask(taskName, plan, this), 0L);
      }

      return null;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
