// Stand-in for Compose's LayoutDirection argument of PopupLayout.updateParameters.
package unnamed;

public class LayoutSetting {
}
