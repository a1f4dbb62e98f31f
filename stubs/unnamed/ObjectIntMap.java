// Stand-in for androidx.collection's MutableObjectIntMap (not on the compile classpath): slot lookup and put.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ObjectIntMap {
    private final ArrayList<Object> keys = new ArrayList<>();
    public int[] values = new int[8];

    /** The slot of key, or -1. */
    public int indexOf(Object key) {
        return keys.indexOf(key);
    }

    public void put(int value, Object key) {
        int slot = keys.indexOf(key);
        if (slot < 0) {
            slot = keys.size();
            keys.add(key);
            if (slot == values.length) {
                values = Arrays.copyOf(values, slot * 2);
            }
        }
        values[slot] = value;
    }
}
