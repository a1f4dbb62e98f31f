// Stand-in for LiveKit's compose VideoTrackView renderer: no media flows, so it records the track it would show.
package unnamed;

public final class VideoTrackKt {
    public static void VideoTrackView(CallRoom room, VideoTrack track, boolean mirror, UiModifier modifier, Composer composer, int changed) {
        composer.record("video", track.getName());
    }
}
