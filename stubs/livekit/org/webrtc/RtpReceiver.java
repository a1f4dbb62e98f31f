// Stand-in for WebRTC's RtpReceiver (LiveKit's repackaged livekit.org.webrtc): cachedTrack only.
package livekit.org.webrtc;

public class RtpReceiver {
    public MediaStreamTrack b;
}
