// Stand-in for Compose animation's SpringSpec.
package unnamed;

public class SpringSettings implements MotionSpec {
    public final float damping;
    public final float stiffness;
    public final Object threshold;

    public SpringSettings(float damping, float stiffness, Object threshold) {
        this.damping = damping;
        this.stiffness = stiffness;
        this.threshold = threshold;
    }
}
