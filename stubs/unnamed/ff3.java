// Declaration for OkHttp 5's RoutePlanner.ConnectResult (a = plan, b = nextPlan, c = throwable).
package unnamed;

public final class ff3 {
    public final gf3 a;
    public final m90 b;
    public final Throwable c;

    public ff3(gf3 plan, m90 nextPlan, Throwable throwable) {
        this.a = plan;
        this.b = nextPlan;
        this.c = throwable;
    }

    /** Kotlin default-argument form: the mask leaves out the throwable. */
    public ff3(gf3 plan, m90 nextPlan, int defaultsMask) {
        this(plan, nextPlan, (Throwable) null);
    }
}
