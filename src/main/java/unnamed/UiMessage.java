/*
 * Pairs a chat message with its delivery state for display, comparing and hashing by both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UiMessage {

  public static final int STABLE;

  public final MessageInfo message;
  public final MessageState state;

  static {
    STABLE = 0;
    // Reads MessageInfo.Companion only so that MessageInfo is initialised with this class; the
    // value is discarded.
    MessageInfo.Companion companion = MessageInfo.Companion;
  }

  public UiMessage(final MessageInfo message, final MessageState state) {
    this.message = message;
    this.state = state;
  }

  /**
   * A message built without a state is treated as Sent.
   */
  public UiMessage(final MessageInfo message) {
    this(message, MessageState.Sent);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof UiMessage)) return false;

    final UiMessage uiMessage = (UiMessage) o;

    if (!Intrinsics.areEqual(message, uiMessage.message)) return false;
    return state == uiMessage.state;
  }

  @Override
  public int hashCode() {
    // Both message and state must be non-null to hash.
    int result = message.hashCode();
    result = 31 * result + state.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "UiMessage(m=" + message + ", state=" + state + ")";
  }
}
