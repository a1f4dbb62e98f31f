// Declaration for media3's MediaItem.ClippingConfiguration, built from its builder.
package unnamed;

public final class CacheSetting {
    public CacheSetting(CacheSettingBuilder builder) {
    }
}
