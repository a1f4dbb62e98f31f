// Declaration for a merged R8 static holder reached through the name j7 (l0: kotlinx.coroutines' foldCopies; r: kotlinx.serialization's EMPTY_SERIALIZER_ARRAY).
package unnamed;

public final class j7 {
    /** foldCopies for ny.java (dead): the caller's context plus the flow's context. */
    public static vc0 l0(vc0 callerContext, vc0 flowContext, boolean isNewCoroutine) {
        return callerContext.j(flowContext);
    }

    /** kotlinx.serialization's EMPTY_SERIALIZER_ARRAY. */
    public static final kotlinx.serialization.KSerializer[] r = kotlinx.serialization.internal.PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;

    /** A home-screen composable named only by CoroutineCallSite's dead restart lambda. */
    public static void L(SessionViewModel viewModel, d43 second, Composer composer, int changed, int defaults) {
    }
}
