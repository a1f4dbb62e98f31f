/*
 * Holds the components of a text context menu, with b as a shared instance that has no components.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.List;

public final class TextContextMenuData {
   public static final TextContextMenuData b = new TextContextMenuData(EmptyList.INSTANCE);
   public final List components;

   public TextContextMenuData(List components) {
      this.components = components;
   }

   @Override
   public final String toString() {
      // Puts a newline and tab between components, and the limit of -1 means every component is
      // printed, with no "..." truncation.
      return CanvasRestore.i("TextContextMenuData(components=", CollectionsKt.joinToString(this.components, "\n\t", "", "", -1, "...", null), ")");
   }
}
