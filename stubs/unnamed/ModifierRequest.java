// Declaration for the frame-end callback CompositionContext.scheduleFrameEndCallback takes (type only).
package unnamed;

public final class ModifierRequest {
}
