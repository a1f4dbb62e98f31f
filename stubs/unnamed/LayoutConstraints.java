// Declaration for Compose runtime's ShouldPauseCallback (type only).
package unnamed;

public final class LayoutConstraints {
}
