// Stand-in for Compose foundation's Arrangement.Center (misnamed holder).
package unnamed;

public final class VectorSpec {
    public static final Object center = new Object();
}
