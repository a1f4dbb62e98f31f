// Declaration for media3's LoadEventInfo (type only).
package unnamed;

public final class StreamInfo {
}
