// Stand-in for WebRTC's IceCandidate (a value only).
package livekit.org.webrtc;

public class IceCandidate {
}
