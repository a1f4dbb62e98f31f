// Declaration for a merged R8 static holder reached through the name j7 (L: a home-screen composable).
package unnamed;

public final class j7 {
    /** A home-screen composable named only by CoroutineCallSite's dead restart lambda. */
    public static void L(SessionViewModel viewModel, d43 second, Composer composer, int changed, int defaults) {
    }
}
