// Stand-in for WebRTC's MediaStreamTrack: f() = kind, e() = id.
package livekit.org.webrtc;

public class MediaStreamTrack {
    public final String kind;
    public final String id;

    public MediaStreamTrack(String kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    public String f() {
        return kind;
    }

    public String e() {
        return id;
    }
}
