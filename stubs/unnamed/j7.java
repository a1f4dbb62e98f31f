// Declaration for a static holder: L is a home-screen composable.
package unnamed;

public final class j7 {
    /** A home-screen composable named only by CoroutineCallSite's dead restart lambda. */
    public static void L(SessionViewModel viewModel, d43 second, Composer composer, int changed, int defaults) {
    }
}
