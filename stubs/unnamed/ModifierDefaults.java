// Stand-in for Compose UI's Modifier companion (the empty modifier).
package unnamed;

public final class ModifierDefaults {
    public static final UiModifier base = new UiModifier() {};
}
