// Stand-in for Compose's LayoutDirection argument of PopupLayout.updateParameters (DEFINE).
package unnamed;

public class LayoutSetting {
}
