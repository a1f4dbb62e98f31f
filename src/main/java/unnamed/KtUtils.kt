/*
 * Lenient parsing of the server's ISO-8601 timestamps, in the device's time zone.
 */
package unnamed

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale

object KtUtils {
    @JvmField val DEFAULT_LOCALE: Locale = Locale.forLanguageTag("tr-TR")

    /** An offset or zone-less timestamp as local date-time, or null when it cannot be read. */
    @JvmStatic
    fun toBestEffort(value: String): OffsetDateTime? {
        val zone = ZoneId.systemDefault()
        val instant = runCatching { OffsetDateTime.parse(value).toInstant() }.getOrNull()
            ?: runCatching { Instant.parse(value) }.getOrNull()
            ?: runCatching { LocalDateTime.parse(value).atZone(zone).toInstant() }.getOrNull()
            ?: return null
        return instant.atZone(zone).toOffsetDateTime()
    }
}
