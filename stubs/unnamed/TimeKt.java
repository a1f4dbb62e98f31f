// Stand-in hand-on to the real Int.sp (androidx.compose.ui.unit.TextUnitKt.getSp).
package unnamed;

public final class TimeKt {
    public static long sp(int value) { return androidx.compose.ui.unit.TextUnitKt.getSp(value); }
}
