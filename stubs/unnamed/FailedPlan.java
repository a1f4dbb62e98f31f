// Declaration for OkHttp 5's FailedPlan: a plan whose result is the given failure.
package unnamed;

public final class FailedPlan implements RoutePlan {
    public final ConnectResult a;

    public FailedPlan(Throwable e) {
        this.a = new ConnectResult(this, null, e);
    }

    @Override
    public void cancel() {
    }

    @Override
    public RoutePlan b() {
        return null;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public ConnectResult d() {
        return a;
    }

    @Override
    public RealConnection e() {
        throw new IllegalStateException("unexpected call");
    }
}
