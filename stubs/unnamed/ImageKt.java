// Stand-in for Compose foundation's Image(bitmap): records an image node labelled with the bitmap's size.
package unnamed;

import androidx.compose.ui.graphics.ImageBitmap;

public final class ImageKt {
    public static void image(ImageBitmap bitmap, String contentDescription, UiModifier modifier, Composer composer, int changed, int defaults) {
        composer.record("image", bitmap.getWidth() + "x" + bitmap.getHeight()).value = contentDescription;
    }
}
