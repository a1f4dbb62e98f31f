// Stand-in for Compose's Updater.set (node property writes): only the modifier is kept,
// so a clickable node can be found and clicked.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ComposeKt {
    public static void set(SetterKey key, Composer composer, Object value) {
        if (key == AuthStrings.SetModifier) composer.nodeModifier(value);
    }

    public static void setNodeProperty(SetterKey key, Composer composer, Object value) { set(key, composer, value); }

    public static void syncNode(Composer composer) {}

    public static void markNodeUpdated(Composer composer) { syncNode(composer); }

    /**
     * The app's accent bar: a rounded bar of thickness width at the leading (left) edge, inset
     * from the top and bottom; callers mirror the canvas for right-to-left layouts.
     */
    public static void s(DrawScope scope, long color, float width, float inset) {
        long size = scope.d();
        DrawScope.m0(scope, color, DrawScope.pack(0.0f, inset), DrawScope.pack(width, DrawScope.y(size) - 2.0f * inset),
                DrawScope.pack(width / 2.0f, width / 2.0f), null, 240);
    }

    /** The suspend login-flow function LoginFlowContinuation (dead) re-enters; absent from the tree. */
    public static Object runLoginFlow(Object state, Object collector, Object scope, Object arg, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
