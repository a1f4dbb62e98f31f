// Stand-in for Compose UI's PlatformTextInputModifierNode marker.
package unnamed;

public interface TextInputAware {
}
