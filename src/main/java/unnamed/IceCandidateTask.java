/*
 * Runs one deferred WebRTC callback, picked by kind. Kind 0 gives a candidate to a
 * CandidateHandler. Kind 1 and any value above 2 log a local candidate and send it through a
 * transport tagged PUBLISHER or SUBSCRIBER. Kind 2 hands a data channel to a PeerHolder's handler.
 * The generic constructor leaves kind and the field types to the caller, so its arguments must
 * match the casts of the chosen branch.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.IceCandidate;

public final class IceCandidateTask extends Lambda implements Function0 {
    public final byte kind;
    public final Object owner;
    public final Object payload;

    public IceCandidateTask(IceCandidate iceCandidate, PublisherHolder publisherHolder) {
        super(0);
        this.kind = 1;
        this.payload = iceCandidate;
        this.owner = publisherHolder;
    }

    /**
     * The first argument becomes owner and the second payload. The expected pairs are: kind 0, a
     * CandidateHandler and a candidate; kind 2, a PeerHolder and a data channel; default, a
     * PeerHolder and a candidate.
     */
    public IceCandidateTask(Object obj, Object obj2, byte b) {
        super(0);
        this.kind = b;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final Object invoke() {
        Unit result;
        Unit unit = Unit.INSTANCE;
        Object obj = this.payload;
        Object obj2 = this.owner;
        LogLevel logLevel = LogLevel.VERBOSE;
        switch (this.kind) {
            case 0:
                IceCandidate iceCandidate = (IceCandidate) obj;
                CandidateHandler candidateHandler = (CandidateHandler) obj2;
                // candidates are held back until a remote description exists and no queueing is active
                return (candidateHandler.connection.k() == null || candidateHandler.isQueueing) ? candidateHandler.pendingCandidates.add(iceCandidate) : candidateHandler.connection.a(iceCandidate);
            case 1:
                IceCandidate iceCandidate2 = (IceCandidate) obj;
                PublisherHolder publisherHolder = (PublisherHolder) obj2;
                // A null candidate is ignored before anything is logged.
                if (iceCandidate2 == null) {
                    return unit;
                }
                if (logLevel.compareTo(Logger.minLevel) >= 0) {
                    Logger.log(logLevel, null, "onIceCandidate: " + iceCandidate2);
                }
                publisherHolder.transport.sendIceCandidate(iceCandidate2, PeerType.PUBLISHER);
                return unit;
            case 2:
                DataChannel dataChannel = (DataChannel) obj;
                PeerHolder peerHolder = (PeerHolder) obj2;
                DataChannelHandler dataChannelHandler = peerHolder.dataChannelHandler;
                if (dataChannelHandler != null) {
                    dataChannelHandler.onDataChannel(dataChannel);
                    result = unit;
                } else {
                    // With no handler, the data channel is not passed on and invoke returns null
                    // instead of Unit.
                    result = null;
                }
                return result;
            default:
                IceCandidate iceCandidate3 = (IceCandidate) obj;
                PeerHolder peerHolder2 = (PeerHolder) obj2;
                if (logLevel.compareTo(Logger.minLevel) >= 0) {
                    Logger.log(logLevel, null, "onIceCandidate: " + iceCandidate3);
                }
                peerHolder2.transport.sendIceCandidate(iceCandidate3, PeerType.SUBSCRIBER);
                return unit;
        }
    }
}
