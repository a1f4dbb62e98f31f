// Declaration for Guava's AbstractMapBasedMultimap.KeySet iterator: walks the map's entries, remove drops a key with all its values.
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class EntryKeyIterator implements Iterator {
    public final MultimapKeySet keySet;
    public final Iterator entries;
    public Map.Entry entry;

    public EntryKeyIterator(MultimapKeySet keySet, Iterator entries) {
        this.keySet = keySet;
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        entry = (Map.Entry) entries.next();
        return entry.getKey();
    }

    @Override
    public void remove() {
        if (entry == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        Collection values = (Collection) entry.getValue();
        entries.remove();
        keySet.multimap.totalSize -= values.size();
        values.clear();
        entry = null;
    }
}
