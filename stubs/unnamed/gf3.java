// Declaration for OkHttp 5's RoutePlanner.Plan (a = isReady, b = retry, d = connectTlsEtc, e = handleSuccess).
package unnamed;

public interface gf3 {
    void cancel();

    gf3 b();

    boolean a();

    ff3 d();

    u63 e();
}
