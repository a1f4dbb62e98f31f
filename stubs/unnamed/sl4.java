// Declaration for OkHttp's okHttpName constant.
package unnamed;

public final class sl4 {
    public static final String b = "OkHttp";
}
