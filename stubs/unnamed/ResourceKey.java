// Declaration for Compose runtime's MovableContentStateReference (type only).
package unnamed;

public final class ResourceKey {
}
