/*
 * Shared holder of a copy-on-write listener set and a volatile handler, with no logic.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public volatile ListenerCallback handler;
}
