// Stand-in for Compose's Density argument of PopupLayout.updateParameters.
package unnamed;

public class DensitySetting {
}
