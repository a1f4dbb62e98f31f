/*
 * A builder for ProtoMessage instances that starts from the default instance it is given.
 */
package unnamed;

public final class LiveStateHolder extends MessageBuilder {
    public LiveStateHolder(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
