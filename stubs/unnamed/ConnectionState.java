// Declaration for Compose runtime's RecomposeScopeImpl (type only).
package unnamed;

public final class ConnectionState {
}
