// Stand-in for an int-keyed map of rect callback entries.
package unnamed;

import java.util.HashMap;

public final class RectMap {
    private final HashMap<Integer, Object> map = new HashMap<>();

    public Object get(int key) {
        return map.get(key);
    }

    public void set(int key, Object value) {
        map.put(key, value);
    }
}
