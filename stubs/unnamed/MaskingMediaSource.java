// Declaration for media3's MaskingMediaSource (o = its timeline).
package unnamed;

public class MaskingMediaSource {
    public Timeline o;
}
