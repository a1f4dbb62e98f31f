/*
 * SessionList's companion: hands out its serializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SessionListCompanion {
    public final KSerializer<SessionList> serializer() {
        return SessionListSerializer.INSTANCE;
    }
}
