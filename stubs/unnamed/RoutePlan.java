// Declaration for OkHttp 5's RoutePlanner.Plan.
package unnamed;

public interface RoutePlan {
    void cancel();

    RoutePlan retry();

    boolean isReady();

    ConnectResult connectTlsEtc();

    RealConnection handleSuccess();
}
