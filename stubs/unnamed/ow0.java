// Declaration for OkHttp 5's ExchangeFinder (b = find, c = routePlanner).
package unnamed;

public interface ow0 {
    u63 b();

    y63 c();
}
