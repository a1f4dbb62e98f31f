// Declaration for the connect task FastFallbackExchangeFinder schedules for one plan.
package unnamed;

public final class ConnectTask {
    public final String name;
    public final RoutePlan plan;
    public final FastFallbackExchangeFinder finder;

    public ConnectTask(String name, RoutePlan plan, FastFallbackExchangeFinder finder) {
        this.name = name;
        this.plan = plan;
        this.finder = finder;
    }
}
