// Declaration for ListenerRegistry's handler (type only).
package unnamed;

public interface ListenerCallback {
}
