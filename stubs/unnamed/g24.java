// Declaration for a holder of composables; a(i34, z60, composer, changed) is named only by
// CoroutineCallSite's dead restart lambda.
package unnamed;

public final class g24 {
    public static void a(i34 first, z60 second, Composer composer, int changed) {
    }
}
