// Declaration for media3's Timeline (type only).
package unnamed;

public class Timeline {
}
