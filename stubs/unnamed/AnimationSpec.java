// Stand-in for Compose foundation's Arrangement.Top (misnamed holder).
package unnamed;

public final class AnimationSpec {
    public static final Object standard = new Object();
}
