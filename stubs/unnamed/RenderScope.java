// Declaration for Compose runtime's ControlledComposition (type only).
package unnamed;

public final class RenderScope {
}
