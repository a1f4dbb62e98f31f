// Declaration for media3's MediaItem.DrmConfiguration.Builder (type only).
package unnamed;

public final class ExtraSettingsBuilder {
}
