// Stand-in for Compose's Density argument of PopupLayout.updateParameters (DEFINE).
package unnamed;

public class DensitySetting {
}
