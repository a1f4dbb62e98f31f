/*
 * Small icons of the UI kit; the stand-in renderer records them by their symbol.
 */
package unnamed

object IconsKt {
    /** The check mark of a selected row. */
    @JvmStatic
    fun circularIndicator(size: Int, composer: Composer, changed: Int) {
        composer.record("icon", "✓")
    }

    /** The close mark of a chip. */
    @JvmStatic
    fun icon(tint: Long, size: Int, composer: Composer, changed: Int, defaults: Int) {
        composer.record("icon", "×")
    }
}
