// Declaration for OkHttp 5's RoutePlanner.Plan (a = isReady, b = retry, d = connectTlsEtc, e = handleSuccess).
package unnamed;

public interface RoutePlan {
    void cancel();

    RoutePlan b();

    boolean a();

    ConnectResult d();

    RealConnection e();
}
