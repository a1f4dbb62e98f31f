/*
 * Dispatches one bound callback chosen by the variant byte. Variant 0 reacts to an enabled flag on
 * an InteractiveNode, 1 forwards a throwable to a FailureHandler, 2 starts tap handling at a
 * packed position, and 3 registers a listener. Any other value turns a hardware key event into
 * committed text or a key command for a TextKeyInput. The bound receiver is the object each branch
 * acts on, so its type must match the variant or the cast fails. The key branch returns a Boolean
 * telling whether the event was consumed; the others return Unit.
 */
package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CallbackTask extends FunctionReferenceImpl implements Function1 {
    /**
     * Chooses the branch taken in invoke; it is set once by the constructor, next to the usual
     * function-reference arguments passed to the superclass.
     */
    public final byte variant;

    public CallbackTask(int i, Object obj, Class cls, String str, String str2, int i2, byte b) {
        super(i, obj, cls, str, str2, i2);
        this.variant = b;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.variant;
        boolean z = true;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.receiver;
        switch (b) {
            case 0:
                boolean booleanValue = (Boolean) obj;
                InteractiveNode target = (InteractiveNode) obj2;
                SlotMap pressInteractions = target.pressInteractions;
                // Enabling only notifies the node; disabling first ends every interaction still in
                // progress, then forgets them.
                if (booleanValue) {
                    target.onEnabled();
                } else {
                    // Coroutines are launched only when an interaction source exists, but the
                    // press map and the hover are cleared either way.
                    if (target.interactionSource != null) {
                        Object[] objArr = pressInteractions.values;
                        long[] jArr = pressInteractions.metadata;
                        int length = jArr.length - 2;
                        // Walks the occupied slots of the press interaction map.
                        if (length >= 0) {
                            int i = 0;
                            while (true) {
                                long j = jArr[i];
                                if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                                    // Each metadata word covers 8 slots except the last, which
                                    // covers 7. When i equals length, ~(i - length) is -1 and its
                                    // top bit gives 1, so i2 = 7; for earlier words the shift
                                    // gives 0 and i2 = 8.
                                    int i2 = 8 - ((~(i - length)) >>> 31);
                                    for (int i3 = 0; i3 < i2; i3++) {
                                        // A metadata byte below 128 marks an occupied slot, whose
                                        // event sits at index i * 8 + i3 in the values array.
                                        if ((j & 255) < 128) {
                                            InteractionEvent event = (InteractionEvent) objArr[(i << 3) + i3];
                                            AuthUiKt.launch(target.getCoroutineScope(), null, new CallContinuation(target, event, null, (byte) 0), 3);
                                        }
                                        j >>= 8;
                                    }
                                    // A word scanned with fewer than 8 slots is the last one, so
                                    // the walk ends here.
                                    if (i2 != 8) {
                                        break;
                                    }
                                }
                                if (i == length) {
                                    break;
                                }
                                i++;
                            }
                        }
                        // Pending presses get a CallContinuation of variant 0 and the hover gets
                        // variant 1.
                        InteractionEvent hover = target.hoverInteraction;
                        if (hover != null) {
                            AuthUiKt.launch(target.getCoroutineScope(), null, new CallContinuation(target, hover, null, (byte) 1), 3);
                        }
                    }
                    // The map is cleared only after the launches, because each continuation
                    // already holds its event; clearing first would leave the walk above nothing
                    // to end.
                    pressInteractions.clear();
                    target.hoverInteraction = null;
                    target.onDisabled();
                }
                break;
            case 1:
                ((FailureHandler) obj2).onFailure((Throwable) obj);
                break;
            case 2:
                long position = ((PositionValue) obj).packed;
                TapHandlerNode node = (TapHandlerNode) obj2;
                node.getClass();
                // With no tap config in the node's locals, the tap is ignored and nothing is
                // launched.
                TapConfig config = (TapConfig) NodeLocals.currentValueOf(node, TapLocals.CURRENT);
                if (config != null) {
                    TapCallback callback = new TapCallback(node, position);
                    AuthUiKt.launch(node.getCoroutineScope(), null, new TapContinuation(node, position, config, callback, null), 3);
                    break;
                }
                break;
            case 3:
                ((ListenerNode) obj2).listeners.register((Function1) obj);
                break;
            default:
                KeyEvent keyEvent = ((KeyInputEvent) obj).nativeEvent;
                TextKeyInput input = (TextKeyInput) obj2;
                SelectionState selectionState = input.selectionState;
                boolean z3 = input.editable;
                CommitTextCommand command;
                // Only key-down events (action 0) that carry a printable character can produce
                // committed text; anything else falls through to the key-command path.
                if (keyEvent.getAction() == 0 && !Character.isISOControl(keyEvent.getUnicodeChar())) {
                    DeadKeyCombiner combiner = input.deadKeyCombiner;
                    combiner.getClass();
                    int unicodeChar = keyEvent.getUnicodeChar();
                    Integer valueOf;
                    // A set top bit marks a dead key: its accent is kept, with that bit masked
                    // off, for the next character, and nothing is committed now.
                    if ((Integer.MIN_VALUE & unicodeChar) != 0) {
                        combiner.deadKey = Integer.valueOf(unicodeChar & Integer.MAX_VALUE);
                        valueOf = null;
                    } else {
                        Integer num = combiner.deadKey;
                        if (num != null) {
                            // Combines the pending dead key with the typed character.
                            combiner.deadKey = null;
                            int deadChar = KeyCharacterMap.getDeadChar(num.intValue(), unicodeChar);
                            // getDeadChar returns 0 when the accent and the character have no
                            // combined form; the typed character is then committed alone and the
                            // accent is dropped.
                            if (deadChar != 0) {
                                valueOf = Integer.valueOf(deadChar);
                            } else {
                                valueOf = Integer.valueOf(unicodeChar);
                            }
                        } else {
                            valueOf = Integer.valueOf(unicodeChar);
                        }
                    }
                    if (valueOf != null) {
                        // The code point becomes a string of its own, so a character outside the
                        // Basic Multilingual Plane becomes a surrogate pair.
                        command = new CommitTextCommand(new StringBuilder().appendCodePoint(valueOf.intValue()).toString(), 1);
                    } else {
                        command = null;
                    }
                } else {
                    command = null;
                }
                if (command != null) {
                    // A read-only field refuses typed text and reports the event as not consumed;
                    // after a successful commit, the cached horizontal position is reset.
                    if (z3) {
                        input.apply(ListHelpers.listOf(command));
                        selectionState.cachedX = null;
                    } else {
                        z = false;
                    }
                } else if (PathUtils.typeOf(keyEvent) == 2) {
                    KeyCommand keyCommand = SharedSingletons.keyMapping.map(keyEvent);
                    // A command that edits text is refused on a read-only field; commands that do
                    // not edit still run.
                    if (keyCommand != null && (!keyCommand.editsText || z3)) {
                        // Starts as true; the command block can set it to false to report the
                        // event as unhandled.
                        BooleanHolder consumed = new BooleanHolder();
                        consumed.value = true;
                        KeyCommandBlock block = new KeyCommandBlock(keyCommand, input, consumed, (byte) 17);
                        TextValue value = input.value;
                        PreparedSelection prepared = new PreparedSelection(value, input.offsetMapping, input.fieldState.layout(), selectionState);
                        block.invoke(prepared);
                        // The change callback fires only when the block altered the selection or
                        // the text, so a command that changes nothing emits no new value.
                        if (!TextRanges.rangeEquals(prepared.selection, value.selection) || !RememberKt.areEqual(prepared.text, value.text)) {
                            input.onValueChange.invoke(TextValue.copy(value, prepared.text, prepared.selection, 4));
                        }
                        input.undoHistory.forceSnapshot = true;
                        z = consumed.value;
                    } else {
                        z = false;
                    }
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
        }
        return unit;
    }
}
