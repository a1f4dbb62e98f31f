// Declaration for the builder of ConnectionSettings (LiveKit signalling message, livekit_rtc.proto).
package unnamed;

public final class ConnectionSettingsBuilder extends MessageBuilder {
    public ConnectionSettingsBuilder(ConnectionSettings defaultInstance) {
        super(defaultInstance);
    }
}
