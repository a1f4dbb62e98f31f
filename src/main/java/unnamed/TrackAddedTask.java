/*
 * Runs one of three deferred callbacks, picked by kind, when invoke is called, and always returns
 * Unit. Kinds 0 and 2 take a receiver and its streams. They log the new track when verbose logging
 * is on, then hand the receiver, its track and the streams to the room's CallRoom. Kind 1 hands
 * two strings to the room's RoomListener. The untyped fields first, second and third carry
 * different types per kind and are cast back in invoke, so each constructor's argument order must
 * match the casts of its branch.
 */
package unnamed;

import java.io.Serializable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.RtpReceiver;

public final class TrackAddedTask extends Lambda implements Function0 {
    /**
     * Only the constructors set this: 1 for the string pair, 0 for a receiver with a RoomHolder,
     * and 2 for a receiver with a PeerHolder. invoke sends every value other than 0 and 1 down the
     * PeerHolder branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Serializable third;

    /**
     * Here second holds the RoomHolder and the two strings go to first and third, which matches
     * the casts in branch 1.
     */
    public TrackAddedTask(RoomHolder roomHolder, String s, String s1) {
        super(0);
        this.kind = 1;
        this.second = roomHolder;
        this.first = s;
        this.third = s1;
    }

    public TrackAddedTask(RtpReceiver rtpReceiver, MediaStream[] mediaStreamArr, RoomHolder roomHolder) {
        super(0);
        this.kind = 0;
        this.first = rtpReceiver;
        this.third = mediaStreamArr;
        this.second = roomHolder;
    }

    public TrackAddedTask(RtpReceiver rtpReceiver, PeerHolder peerHolder, MediaStream[] mediaStreamArr) {
        super(0);
        this.kind = 2;
        this.first = rtpReceiver;
        this.second = peerHolder;
        this.third = mediaStreamArr;
    }

    @Override
    public final Object invoke() {
        // Starts empty so the stream loop below can build the list by prefixing each entry with a
        // separator.
        String s = "";
        Unit unit = Unit.INSTANCE;
        Serializable serializable = this.third;
        Object obj = this.first;
        LogLevel logLevel = LogLevel.VERBOSE;
        switch (this.kind) {
            case 0:
                RtpReceiver rtpReceiver = (RtpReceiver) obj;
                MediaStream[] mediaStreamArr = (MediaStream[]) serializable;
                // If either value is null, the branch ends with no log and no callback.
                if (rtpReceiver != null && mediaStreamArr != null) {
                    // A receiver without a track is ignored, and nothing is logged or forwarded.
                    MediaStreamTrack mediaStreamTrack = rtpReceiver.b;
                    if (mediaStreamTrack != null) {
                        // Logging happens only when VERBOSE does not sort below the configured
                        // minimum level, so otherwise the message string is never built.
                        if (logLevel.compareTo(Logger.minLevel) >= 0) {
                            StringBuilder builder = new StringBuilder("onAddTrack: ");
                            builder.append(mediaStreamTrack.f());
                            builder.append(", ");
                            builder.append(mediaStreamTrack.e());
                            builder.append(", ");
                            // Each stream is appended after ", ", so streams A and B give ", A,
                            // B". That text follows the ", " already written after the kind.
                            for (MediaStream mediaStream2 : mediaStreamArr) {
                                StringBuilder next = new StringBuilder(s);
                                next.append(", ");
                                next.append(mediaStream2);
                                s = next.toString();
                            }
                            builder.append(s);
                            Logger.log(logLevel, null, builder.toString());
                        }
                        io.livekit.android.room.a room = ((RoomHolder) this.second).room;
                        CallRoom callRoom = room.g;
                        // If the room has no CallRoom yet, the track is dropped without error.
                        if (callRoom != null) {
                            callRoom.onTrackAdded(rtpReceiver, mediaStreamTrack, mediaStreamArr);
                        }
                    }
                }
                return unit;
            case 1:
                io.livekit.android.room.a room2 = ((RoomHolder) this.second).room;
                String s2 = (String) obj;
                String s3 = (String) serializable;
                RoomListener roomListener = room2.B;
                // Without a listener, the event is discarded.
                if (roomListener != null) {
                    roomListener.onEvent(s2, s3);
                }
                return unit;
            default:
                RtpReceiver rtpReceiver2 = (RtpReceiver) obj;
                PeerHolder peerHolder = (PeerHolder) this.second;
                MediaStream[] mediaStreamArr2 = (MediaStream[]) serializable;
                // Uses the same log-and-forward steps as branch 0, but reaches the CallRoom
                // through peerHolder.room instead of a RoomHolder.
                MediaStreamTrack mediaStreamTrack2 = rtpReceiver2.b;
                if (mediaStreamTrack2 != null) {
                    if (logLevel.compareTo(Logger.minLevel) >= 0) {
                        StringBuilder builder2 = new StringBuilder("onAddTrack: ");
                        builder2.append(mediaStreamTrack2.f());
                        builder2.append(", ");
                        builder2.append(mediaStreamTrack2.e());
                        builder2.append(", ");
                        for (MediaStream mediaStream4 : mediaStreamArr2) {
                            StringBuilder next2 = new StringBuilder(s);
                            next2.append(", ");
                            next2.append(mediaStream4);
                            s = next2.toString();
                        }
                        builder2.append(s);
                        Logger.log(logLevel, null, builder2.toString());
                    }
                    CallRoom callRoom2 = peerHolder.room.g;
                    if (callRoom2 != null) {
                        callRoom2.onTrackAdded(rtpReceiver2, mediaStreamTrack2, mediaStreamArr2);
                    }
                }
                return unit;
        }
    }
}
