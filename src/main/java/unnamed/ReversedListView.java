/*
 * A read-only view of a list in reverse order (newest message first), like Kotlin's asReversed().
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

public final class ReversedListView extends AbstractList<Object> {
    private final List<?> delegate;

    public ReversedListView(List<?> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get(int index) {
        return delegate.get(delegate.size() - 1 - index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Iterator<Object> iterator() {
        return new ReversedIterator(delegate.listIterator(delegate.size()));
    }
}
