// Stand-in for Compose foundation's Modifier.clickable: keeps onClick so a recorded node can be clicked.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ClickableKt {
    public static UiModifier clickable(UiModifier modifier, boolean enabled, String onClickLabel, Function0<?> onClick, int defaults) {
        return modifier.then(new UiModifier() {
            @Override
            public Function0<?> onClick() { return onClick; }
        });
    }
}
