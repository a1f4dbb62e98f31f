/*
 * Wraps one list update as an Action to run later. invoke copies the fields to locals, then either
 * appends the item or removes the entries matched by an ItemPredicate built with tag 1, and always
 * returns UnitValue.INSTANCE.
 */
package unnamed;

/**
 * Adds {@link #item} to {@link #queue}, or, when {@link #sendNow} is set, passes the queue
 * to {@link CollectionUtils#removeWhere} together with a matcher for the item.
 */
public final class DeferredAdd implements Action {

    public final boolean sendNow;
    public final ItemList queue;
    public final QueuedItem item;

    public DeferredAdd(boolean sendNow, ItemList queue, QueuedItem item) {
        this.sendNow = sendNow;
        this.queue = queue;
        this.item = item;
    }

    @Override
    public Object invoke() {
        QueuedItem item = this.item;
        ItemList queue = this.queue;
        if (this.sendNow) {
            CollectionUtils.removeWhere(queue, new ItemPredicate(item, (byte) 1));
        } else {
            queue.add(item);
        }
        return UnitValue.INSTANCE;
    }
}
