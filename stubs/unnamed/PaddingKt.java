// Stand-in for Compose foundation's Spacer: nothing to draw.
package unnamed;

public final class PaddingKt {
    public static void spacer(Composer composer, UiModifier modifier) {}
}
