// Stand-in for WebRTC's MediaStream (a value only).
package livekit.org.webrtc;

public class MediaStream {
}
