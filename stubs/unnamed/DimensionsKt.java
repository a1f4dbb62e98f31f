// Stand-in for Compose foundation's size modifiers (height, size, fillMaxWidth, fillMaxSize): no layout here.
package unnamed;

public final class DimensionsKt {
    public static final UiModifier fillMaxWidth = ModifierDefaults.base;
    public static final UiModifier fillWidth = fillMaxWidth;
    public static final UiModifier fillModifier = ModifierDefaults.base;

    public static UiModifier height(UiModifier modifier, float dp) { return modifier; }

    public static UiModifier size(UiModifier modifier, float dp) { return modifier; }
}
