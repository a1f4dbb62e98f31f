/*
 * Modifier element whose RectNode registers a rectangle callback with the owner's RectManager.
 * measureAsync creates one completion task on its first call, registers the callback when the node
 * is attached, and then awaits the task. Equality is by identity, and hashCode is a constant,
 * which stays consistent with that identity check.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class RectNodeModifier extends ModifierNodeElement {
    public RectNode node;
    public CompletableDeferred callback;

    @Override
    public final ModifierNode create() {
        return new RectNode(this);
    }

    @Override
    public final boolean equals(Object other) {
    	return other == this;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        // The node is never given new values here, so a node keeps the element it was created
        // with.
        RectNode rectNode = (RectNode) modifierNode;
    }

    public final Object measureAsync(ContinuationImpl continuation) {
        CompletableDeferred task = this.callback;
        // Only the first call creates the task and registers. Later calls find the stored task and
        // go straight to await.
        if (task == null) {
            task = CompletableDeferredKt.CompletableDeferred((Job) null);
            this.callback = task;
            RectNode node = this.node;
            if (node != null && node.isAttached) {
                RectNodeModifier element = node.element;
                RectCallbackTask rectCallbackTask = new RectCallbackTask(node, element, (byte) 5);
                LayoutNode layoutNode = DelegatableNodeKt.requireLayoutNode(node);
                int id = layoutNode.semanticsId;
                RectManager rectManager = LayoutNodeKt.requireOwner(layoutNode).getRectManager();
                RectTable rectTable = rectManager.rectTable;
                RectMap rectMap = (RectMap) rectTable.entries;
                RectEntry rectEntry = new RectEntry(rectTable, id, node, rectCallbackTask);
                // Entries are keyed by the layout node's semanticsId. When an id already has an
                // entry, the new one is appended at the tail of that entry's next chain instead of
                // replacing it.
                Object existing = rectMap.get(id);
                if (existing == null) {
                    rectMap.set(id, rectEntry);
                    existing = rectEntry;
                }
                RectEntry now = (RectEntry) existing;
                // Append the new entry at the end of the chain for this id.
                if (now != rectEntry) {
                    while (true) {
                        RectEntry next = now.next;
                        if (next == null) {
                            break;
                        }
                        now = next;
                    }
                    now.next = rectEntry;
                }
                LayoutNode parentLayoutNode = DelegatableNodeKt.requireLayoutNode(node.node);
                // Unless the parent layout node's state is -4, the word at index + 2 of the packed
                // rect data for that parent gets bits 63 and 60 set. The AND with 0x6fff... clears
                // exactly those two bits, and the OR sets them again, so every other bit stays as
                // it was.
                if (parentLayoutNode.layoutState != -4) {
                    PackedRects rects = rectManager.rects;
                    int index = rectManager.indexOf(parentLayoutNode);
                    long[] data = (long[]) rects.data;
                    int slot = index + 2;
                    data[slot] = data[slot] & 0x6fffffffffffffffL | 0x9000000000000000L;
                }
                // The manager is marked dirty and its callbacks are invalidated, and only then
                // does the node remember its entry.
                rectManager.dirty = true;
                rectManager.invalidateCallbacks();
                node.entry = rectEntry;
            }
        }
		
        Object result = task.await(continuation);
        // A suspended await is passed up unchanged, so the caller suspends too. Otherwise the call
        // completes with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final int hashCode() {
        return 234;
    }
}
