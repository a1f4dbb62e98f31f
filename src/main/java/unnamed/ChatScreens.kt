/*
 * Pieces of the chat screens' UI kit: the initials avatar and its palette.
 */
package unnamed

object ChatScreensKt {
    /** Avatar background colours (packed Compose colours); a user's colour is picked by id. */
    @JvmField
    val avatarColors: List<Long> = listOf(0xFF5C6BC0, 0xFF26A69A, 0xFFEF5350, 0xFFAB47BC, 0xFFFFA726, 0xFF42A5F5, 0xFF66BB6A, 0xFF8D6E63)
        .map { it shl 32 }

    /** Up to two initials of [name], "?" when it has none. */
    @JvmStatic
    fun initials(name: String?): String =
        name.orEmpty().split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }.ifEmpty { "?" }

    /** A round avatar of [size] showing the initials of [name], coloured by [id]. */
    @JvmStatic
    fun AvatarBadge(name: String?, id: String?, size: Int, online: Boolean, composer: Composer, changed: Int, defaults: Int) {
        composer.record("avatar", initials(name))
    }
}
