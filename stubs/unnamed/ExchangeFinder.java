// Declaration for OkHttp 5's ExchangeFinder.
package unnamed;

public interface ExchangeFinder {
    RealConnection find();

    RealRoutePlanner getRoutePlanner();
}
