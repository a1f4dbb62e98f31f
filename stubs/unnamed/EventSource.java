// Declaration for Compose UI's DelegatableNode (marker only).
package unnamed;

public interface EventSource {
}
