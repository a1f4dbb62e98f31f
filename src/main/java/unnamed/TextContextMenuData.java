package unnamed;

import java.util.List;

public final class TextContextMenuData {
   public static final TextContextMenuData b = new TextContextMenuData(kv0.i);
   public final List components;

   public TextContextMenuData(List components) {
      this.components = components;
   }

   @Override
   public final String toString() {
      return CanvasRestore.i("TextContextMenuData(components=", xv1.a(this.components, "\n\t", null, 56), ")");
   }
}
