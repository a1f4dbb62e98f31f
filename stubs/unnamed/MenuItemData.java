// Stand-in for Compose foundation's text context-menu item.
package unnamed;

public final class MenuItemData {
    public Object action;
}
