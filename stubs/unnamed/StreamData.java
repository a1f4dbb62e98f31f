// Declaration for media3's MediaLoadData (type only).
package unnamed;

public final class StreamData {
}
