// Declaration for the builder of CustomValueMessage.
package unnamed;

public final class CustomValueMessageBuilder extends MessageBuilder {
    public CustomValueMessageBuilder(CustomValueMessage defaultInstance) {
        super(defaultInstance);
    }
}
