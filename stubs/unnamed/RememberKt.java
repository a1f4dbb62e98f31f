// Stand-in for Compose's Composer.materialize(Modifier) (hand-on to Objects2.materialize) and Intrinsics.areEqual.
package unnamed;

public final class RememberKt {
    public static UiModifier materialize(Composer composer, UiModifier modifier) { return Objects2.materialize(composer, modifier); }

    public static boolean areEqual(Object a, Object b) { return kotlin.jvm.internal.Intrinsics.areEqual(a, b); }
}
