// Stand-in for Compose's PopupProperties (DEFINE).
package unnamed;

public class PopupOptions {
}
