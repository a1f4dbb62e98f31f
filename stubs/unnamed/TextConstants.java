// Declaration for media3's MediaItem.DEFAULT_MEDIA_ID.
package unnamed;

public final class TextConstants {
    public static final String DEFAULT = "";
}
