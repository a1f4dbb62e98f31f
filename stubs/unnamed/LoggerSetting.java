// Declaration for media3's MediaItem.RequestMetadata (only EMPTY is used).
package unnamed;

public final class LoggerSetting {
    public static final LoggerSetting EMPTY = new LoggerSetting();
}
