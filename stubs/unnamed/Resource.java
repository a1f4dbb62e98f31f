// Declaration for Compose runtime's MovableContentState (type only).
package unnamed;

public final class Resource {
}
