/*
 * Merged one-argument lambdas, chosen by kind. Kind 13: matches the conversation a removal event
 * names. Kind 26: a vector group's child-invalidate
 * listener, which updates the group's tint from the child and hands the change on to the group's
 * own parent listener.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VectorObserver implements Function1 {
    public final Object target;
    public final byte kind;

    public VectorObserver(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 13:
                // Matches the conversation entry a removal event names.
                return ((Conversation) o).id.equals(((ConversationRemovedEvent) target).a);
            default: {
                VectorGroup group = (VectorGroup) target;
                VectorNode node = (VectorNode) o;
                group.updateColorFrom(node);
                Function1 parent = group.parent;
                if (parent != null) {
                    parent.invoke(node);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
