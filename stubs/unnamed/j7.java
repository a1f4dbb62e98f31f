// Declaration for a merged R8 static holder reached through the name j7 (r: kotlinx.serialization's EMPTY_SERIALIZER_ARRAY; L: a home-screen composable).
package unnamed;

public final class j7 {
    /** kotlinx.serialization's EMPTY_SERIALIZER_ARRAY. */
    public static final kotlinx.serialization.KSerializer[] r = kotlinx.serialization.internal.PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;

    /** A home-screen composable named only by CoroutineCallSite's dead restart lambda. */
    public static void L(SessionViewModel viewModel, d43 second, o61 composer, int changed, int defaults) {
    }
}
