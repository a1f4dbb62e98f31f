// Declaration for kotlinx.coroutines' CLOSED symbol of the concurrent linked list.
package unnamed;

public final class NodeMarkers {
    public static final Object CLOSED = new Object() {
        @Override
        public String toString() {
            return "CLOSED";
        }
    };
}
