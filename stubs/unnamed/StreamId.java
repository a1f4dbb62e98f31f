// Declaration for media3's MediaPeriodId (type only).
package unnamed;

public final class StreamId {
}
