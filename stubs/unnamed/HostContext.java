// Declaration for Compose runtime's Composer as CompositionContext.registerComposer sees it (type only).
package unnamed;

public final class HostContext {
}
