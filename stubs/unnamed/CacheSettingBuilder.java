// Declaration for media3's MediaItem.ClippingConfiguration.Builder (type only).
package unnamed;

public final class CacheSettingBuilder {
}
