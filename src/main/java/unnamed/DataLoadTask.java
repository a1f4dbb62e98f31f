/*
 * A deferred action that, when invoked, launches one coroutine in the given scope to act for a
 * SessionViewModel. Each of the three constructors fixes the variant byte, and invoke casts
 * subject and payload to the types that constructor took. Variant 0 selects a LabeledItem, 1 works
 * with a MessageRepository and a Pager, and 2 works with a Context and a MessageInfo. Every
 * variant hands the same state to its continuation and returns Unit without waiting for the
 * coroutine.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class DataLoadTask implements Function0 {
    /**
     * Set only by the constructors, to 0, 1 or 2; invoke reaches the Context branch through its
     * default case.
     */
    public final byte variant;
    /**
     * The type held here differs by variant, so subject and payload must come from the matching
     * constructor for the casts in invoke to hold.
     */
    public final Object subject;
    public final CoroutineScope scope;
    public final MutableState state;
    public final SessionViewModel viewModel;
    public final Object payload;

    public DataLoadTask(CoroutineScope scope, SessionViewModel viewModel, MessageRepository subject, Pager payload, MutableState state) {
        this.variant = (byte) 1;
        this.scope = scope;
        this.viewModel = viewModel;
        this.subject = subject;
        this.payload = payload;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        Object obj = this.payload;
        CoroutineScope navigationCallbacks = this.scope;
        Object obj2 = this.subject;
        switch (b) {
            case 0:
                String label = ((LabeledItem) obj2).label;
                List colors = ChatScreensKt.avatarColors;
                // The label is written before the coroutine is launched, so it is set even if the
                // coroutine never runs.
                this.state.setValue(label);
                LabeledItem item = (LabeledItem) obj2;
                MutableState payloadState = (MutableState) obj;
                AuthUiKt.launch(navigationCallbacks, null, new SelectionContinuation(this.viewModel, item, payloadState, this.state, null, (byte) 2), 3);
                break;
            case 1:
                MessageRepository messageRepository = (MessageRepository) obj2;
                Pager pager = (Pager) obj;
                AuthUiKt.launch(navigationCallbacks, null, new RepositoryContinuation(this.viewModel, messageRepository, pager, this.state, null), 3);
                break;
            default:
                Context context = (Context) obj2;
                MessageInfo messageInfo = (MessageInfo) obj;
                AuthUiKt.launch(navigationCallbacks, null, new ContextContinuation(context, this.viewModel, messageInfo, this.state, null, (byte) 12), 3);
                break;
        }
        return unit;
    }

    public DataLoadTask(CoroutineScope scope, Context subject, SessionViewModel viewModel, MessageInfo payload, MutableState state) {
        this.variant = (byte) 2;
        this.scope = scope;
        this.subject = subject;
        this.viewModel = viewModel;
        this.payload = payload;
        this.state = state;
    }

    public DataLoadTask(LabeledItem subject, CoroutineScope scope, MutableState state, SessionViewModel viewModel, MutableState payload) {
        this.variant = (byte) 0;
        this.subject = subject;
        this.scope = scope;
        this.state = state;
        this.viewModel = viewModel;
        this.payload = payload;
    }
}
