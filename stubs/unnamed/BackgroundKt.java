// Stand-in for Compose foundation's Modifier.background: nothing is drawn here.
package unnamed;

public final class BackgroundKt {
    public static UiModifier background(UiModifier modifier, long color, Shape shape) { return modifier; }
}
