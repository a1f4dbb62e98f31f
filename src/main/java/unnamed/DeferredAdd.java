/*
 * Wraps one list update as a Function0 to run later. invoke copies the fields to locals, then either
 * appends the item or removes the entries matched by an ItemPredicate built with tag 1, and always
 * returns Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Adds {@link #item} to {@link #queue}, or, when {@link #sendNow} is set, passes the queue
 * to {@link CollectionUtils#removeWhere} together with a matcher for the item.
 */
public final class DeferredAdd implements Function0 {

    public final boolean sendNow;
    public final SnapshotStateList<User> queue;
    public final User item;

    public DeferredAdd(boolean sendNow, SnapshotStateList<User> queue, User item) {
        this.sendNow = sendNow;
        this.queue = queue;
        this.item = item;
    }

    @Override
    public Object invoke() {
        User item = this.item;
        SnapshotStateList<User> queue = this.queue;
        if (this.sendNow) {
            CollectionsKt.removeAll(queue, new ItemPredicate(item, (byte) 1));
        } else {
            queue.add(item);
        }
        return Unit.INSTANCE;
    }
}
