// Declaration for OkHttp 5's FailedPlan: a plan whose result is the given failure.
package unnamed;

public final class FailedPlan implements RoutePlan {
    public final ConnectResult result;

    public FailedPlan(Throwable e) {
        this.result = new ConnectResult(this, null, e);
    }

    @Override
    public void cancel() {
    }

    @Override
    public RoutePlan retry() {
        return null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public ConnectResult connectTlsEtc() {
        return result;
    }

    @Override
    public RealConnection handleSuccess() {
        throw new IllegalStateException("unexpected call");
    }
}
