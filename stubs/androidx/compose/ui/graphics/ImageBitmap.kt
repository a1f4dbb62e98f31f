// Stand-in for Compose UI graphics' ImageBitmap (ui-graphics for Android is not served): wraps an android Bitmap.
package androidx.compose.ui.graphics

import android.graphics.Bitmap

interface ImageBitmap {
    val width: Int
    val height: Int
}

private class AndroidImageBitmap(val bitmap: Bitmap) : ImageBitmap {
    override val width: Int get() = bitmap.width
    override val height: Int get() = bitmap.height
}

fun ImageBitmap.asAndroidBitmap(): Bitmap = (this as AndroidImageBitmap).bitmap

fun Bitmap.asImageBitmap(): ImageBitmap = AndroidImageBitmap(this)
