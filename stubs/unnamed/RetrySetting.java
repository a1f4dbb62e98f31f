// Declaration for media3's MediaItem.LiveConfiguration, built from its builder.
package unnamed;

public final class RetrySetting {
    public RetrySetting(RetrySettingBuilder builder) {
    }
}
