// Declaration for the connect task FastFallbackExchangeFinder schedules for one plan.
package unnamed;

public final class ConnectTask {
    public final String a;
    public final RoutePlan b;
    public final FastFallbackExchangeFinder c;

    public ConnectTask(String name, RoutePlan plan, FastFallbackExchangeFinder finder) {
        this.a = name;
        this.b = plan;
        this.c = finder;
    }
}
