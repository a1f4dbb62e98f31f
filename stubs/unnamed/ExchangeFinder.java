// Declaration for OkHttp 5's ExchangeFinder (b = find, c = routePlanner).
package unnamed;

public interface ExchangeFinder {
    RealConnection b();

    RealRoutePlanner c();
}
