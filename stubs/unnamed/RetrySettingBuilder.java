// Declaration for media3's MediaItem.LiveConfiguration.Builder (type only).
package unnamed;

public final class RetrySettingBuilder {
}
