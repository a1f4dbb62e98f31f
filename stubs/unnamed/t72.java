// Declaration for media3's MaskingMediaSource (o = its timeline).
package unnamed;

public class t72 {
    public j44 o;
}
