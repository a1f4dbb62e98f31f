// Stand-in for LiveKit's RTCEngine (the class io.livekit.android.room.a): its room listener g,
// its string-event listener B and close(reason) as c.
package io.livekit.android.room;

import unnamed.CallRoom;
import unnamed.RoomListener;

public class a {
    public CallRoom g;
    public RoomListener B;
    public String closeReason;

    public void c(String reason) {
        closeReason = reason;
    }
}
