// Declaration for media3's MediaMetadata (only EMPTY is used).
package unnamed;

public final class TimeoutSetting {
    public static final TimeoutSetting EMPTY = new TimeoutSetting();
}
