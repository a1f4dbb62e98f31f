/*
 * Fans one event out to every consumer in array order; an exception from one stops the rest.
 */
package unnamed;

public final class CompositeConsumer implements Consumer2 {

    public final Consumer2[] consumers;

    public CompositeConsumer(final Consumer2[] consumers) {
        this.consumers = consumers;
    }

    @Override
    public final void accept(final EventData ev) {
        for (Consumer2 consumer : consumers) {
            consumer.accept(ev);
        }
    }
}
