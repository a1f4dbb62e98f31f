/*
 * A live key-set view of a multimap, backed by its map from each key to its value collection.
 * Reads go straight to the backing map. Removals also empty the removed collection and subtract
 * its size from the multimap's shared total.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MultimapKeySet extends ImprovedSet {
    public final MapMultimap multimap;
    public final Map backingMap;

    public MultimapKeySet(MapMultimap multimapVar, Map m) {
        this.multimap = multimapVar;
        // A null map fails here at once with a NullPointerException from getClass.
        m.getClass();
        this.backingMap = m;
    }

    @Override
    public final void clear() {
        // Each key is removed through the iterator's remove rather than by clearing the map
        // directly.
        Iterator it = iterator();
        while (true) {
            EntryKeyIterator keyIterator = (EntryKeyIterator) it;
            if (keyIterator.hasNext()) {
                keyIterator.next();
                keyIterator.remove();
            } else {
                return;
            }
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backingMap.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.backingMap.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.backingMap.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.backingMap.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new EntryKeyIterator(this, this.backingMap.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object obj) {
        Collection collection = (Collection) this.backingMap.remove(obj);
        int size = collection != null ? collection.size() : 0;
        if (collection != null) {
            collection.clear();
            // Example: removing a key with 3 values from a multimap totalling 10 leaves a total of
            // 7.
            this.multimap.totalSize -= size;
        }
        // A key mapped to an empty collection is still removed, but the result is false because no
        // values went away.
        if (size > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
