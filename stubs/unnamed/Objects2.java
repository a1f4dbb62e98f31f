// Stand-in holder: Compose's Modifier.materialize and BoxScope.align (no layout here), plus Intrinsics.areEqual hand-ons.
package unnamed;

public final class Objects2 {
    public static UiModifier materialize(Composer composer, UiModifier modifier) { return modifier; }

    public static UiModifier clipWith(UiModifier modifier, Alignment alignment) { return modifier; }

    public static boolean equal(Object a, Object b) { return kotlin.jvm.internal.Intrinsics.areEqual(a, b); }

    public static boolean areEqual(Object a, Object b) { return kotlin.jvm.internal.Intrinsics.areEqual(a, b); }
}
