// Declaration for OkHttp 5's RoutePlanner.ConnectResult (a = plan, b = nextPlan, c = throwable).
package unnamed;

public final class ConnectResult {
    public final RoutePlan a;
    public final ConnectPlan b;
    public final Throwable c;

    public ConnectResult(RoutePlan plan, ConnectPlan nextPlan, Throwable throwable) {
        this.a = plan;
        this.b = nextPlan;
        this.c = throwable;
    }

    /** Kotlin default-argument form: the mask leaves out the throwable. */
    public ConnectResult(RoutePlan plan, ConnectPlan nextPlan, int defaultsMask) {
        this(plan, nextPlan, (Throwable) null);
    }
}
