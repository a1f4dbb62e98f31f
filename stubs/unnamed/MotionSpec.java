// Stand-in for Compose animation's AnimationSpec (DEFINE).
package unnamed;

public interface MotionSpec {
}
