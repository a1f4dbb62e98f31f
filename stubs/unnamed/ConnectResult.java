// Declaration for OkHttp 5's RoutePlanner.ConnectResult.
package unnamed;

public final class ConnectResult {
    public final RoutePlan plan;
    public final ConnectPlan nextPlan;
    public final Throwable throwable;

    public ConnectResult(RoutePlan plan, ConnectPlan nextPlan, Throwable throwable) {
        this.plan = plan;
        this.nextPlan = nextPlan;
        this.throwable = throwable;
    }

    /** Kotlin default-argument form: the mask leaves out the throwable. */
    public ConnectResult(RoutePlan plan, ConnectPlan nextPlan, int defaultsMask) {
        this(plan, nextPlan, (Throwable) null);
    }
}
