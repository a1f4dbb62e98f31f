/*
 * Serializable holder of a session list, with serializer-built construction and value equality.
 * The constructor takes a bit mask of the fields that were seen and throws a missing-field error
 * unless bit 0, the sessions field, is set. The child serializer for that field is created lazily
 * with PUBLICATION mode and is shared by every instance.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class SessionList {
	
	public static final SessionListCompanion Companion = new SessionListCompanion();

	public static final Lazy[] childSerializers;

    public final List<Session> sessions;

	static {
		SerializerFactory factory = new SerializerFactory((byte)10);
		childSerializers = new Lazy[] { LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, factory) };
	}
	
	public SessionList(int seen1, List sessions) {
		// For example, seen1 = 1 or 3 passes because bit 0 is set, while seen1 = 0 or 2 throws.
		if (1 != (seen1 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 1, SessionListSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sessions = sessions;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
		
        if (!(other instanceof SessionList)) {
            return false;
        }
        SessionList sessionList = (SessionList) other;
        // Two lists are equal when their sessions lists compare equal through areEqual, and
        // hashCode uses the list's own hash to match.
        if (!RememberKt.areEqual(this.sessions, sessionList.sessions)) {
            return false;
        }
		
        return true;
    }
	
    @Override
    public final int hashCode() {
        return this.sessions.hashCode();
    }
	
    @Override
    public final String toString() {
        return "SessionList(sessions=" + this.sessions + ")";
    }
}
