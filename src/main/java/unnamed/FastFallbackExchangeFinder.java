package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import kotlin.ExceptionsKt;
import okhttp3.internal.Util;

public final class FastFallbackExchangeFinder implements ExchangeFinder {
   public long k;
   public final RealRoutePlanner i;
   public final TaskRunner j;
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

   public final void a() {
      Iterator iterator = this.l.iterator();
      iterator.getClass();

      while(iterator.hasNext()) {
         RoutePlan plan = (RoutePlan)iterator.next();
         plan.cancel();
         RoutePlan retryPlan = plan.b();
         if (retryPlan != null) {
            this.i.q.addLast(retryPlan);
         }
      }

      this.l.clear();
   }

   @Override
   public final RealConnection b() {
      try {
         IOException firstError = null;
         try {
            while(!this.l.isEmpty() || this.i.a(null)) {
               if (this.i.l.z) {
                  throw new IOException("Canceled");
               }

               long now = System.nanoTime();
               long waitNanos = this.k - now;
               ConnectResult result;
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
                  if (!inFlight.isEmpty() && (result = (ConnectResult)this.m.poll(waitNanos, unit)) != null) {
                     inFlight.remove(result.a);
                  } else {
                     result = null;
                  }

                  if (result == null) {
                     continue;
                  }
               }

               ConnectPlan nextPlan = result.b;
               boolean connected = false;
               if (nextPlan == null && result.c == null) {
                  this.a();
                  if (!result.a.a()) {
                     result = result.a.d();
                  }

                  if (result.b == null && result.c == null) {
                     connected = true;
                  }

                  if (connected) {
                     return result.a.e();
                  }
               }

               Throwable failure = result.c;
               if (failure != null) {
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

               ConnectPlan retryPlan = result.b;
               if (retryPlan != null) {
                  this.i.q.addFirst(retryPlan);
               }
            }
         } finally {
            this.a();
         }

         firstError.getClass();
         throw firstError;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final RealRoutePlanner c() {
      return this.i;
   }

   public final ConnectResult d() {
      RealRoutePlanner planner = this.i;
      if (planner.a(null)) {
         RoutePlan plan;
         try {
            plan = planner.b();
         } catch (Throwable error) {
            plan = new FailedPlan(error);
         }

         boolean ready;
         if (plan.a()) {
            ready = true;
         } else {
            ready = false;
         }

         if (ready) {
            return new ConnectResult(plan, null, 6);
         }

         if (plan instanceof FailedPlan) {
            return ((FailedPlan)plan).a;
         }

         this.l.add(plan);
         String taskName = Util.okHttpName + " connect " + planner.j.h.g();
         this.j.d().c(new ConnectTask(taskName, plan, this), 0L);
      }

      return null;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
