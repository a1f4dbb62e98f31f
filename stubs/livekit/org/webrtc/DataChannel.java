// Stand-in for WebRTC's DataChannel (a value only).
package livekit.org.webrtc;

public class DataChannel {
}
