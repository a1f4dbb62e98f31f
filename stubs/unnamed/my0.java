// Declaration for the connect task FastFallbackExchangeFinder schedules for one plan.
package unnamed;

public final class my0 {
    public final String a;
    public final gf3 b;
    public final ny0 c;

    public my0(String name, gf3 plan, ny0 finder) {
        this.a = name;
        this.b = plan;
        this.c = finder;
    }
}
