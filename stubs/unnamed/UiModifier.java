// Stand-in for Compose UI's Modifier: layout/draw modifiers are no-ops; only a clickable's onClick is kept.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface UiModifier {
    /** Chains two modifiers; the result still answers the onClick of either. */
    default UiModifier then(UiModifier other) {
        if (other == null || other == ModifierDefaults.base || other == this) return this;
        if (this == ModifierDefaults.base) return other;
        UiModifier first = this;
        return new UiModifier() {
            @Override
            public Function0<?> onClick() {
                Function0<?> c = other.onClick();
                return c != null ? c : first.onClick();
            }
        };
    }

    /** The click action of a clickable modifier in this chain, or null. */
    default Function0<?> onClick() {
        return null;
    }
}
