/*
 * Caches decoded images in a byte-bounded LRU memory cache, downloads media into a disk cache
 * folder on demand, and stages outgoing media in an outbox folder. loadBitmap checks memory first,
 * then an existing cached path or fetchToCache, and then decodes with downsampling on the IO
 * dispatcher.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** LRU bellek önbelleği + medyayı diske indiren/önbelleğe alan + giden medya kuyruğu. */
class MediaCache(
    private val context: Application,
    private val api: ChatApiClient,
) {
    val mediaDir = File(context.cacheDir, "media").apply { mkdirs() }
    val outboxDir = File(context.cacheDir, "outbox").apply { mkdirs() }

    /**
     * The limit is 48 MiB, and sizeOf counts each bitmap's bytes, so eviction follows pixel
     * memory, not entry count.
     */
    private val bitmapCache = object : LruCache<String, ImageBitmap>(48 * 1024 * 1024) {
        override fun sizeOf(key: String, value: ImageBitmap) = value.asAndroidBitmap().byteCount
    }
    /**
     * One Mutex per disk key, created on first use, serializes downloads of the same file.
     */
    private val locks = ConcurrentHashMap<String, Mutex>()

    /**
     * Thumbnails get their own key, on disk and in memory; for example, token abc becomes abc.t.
     */
    fun tagKey(token: String, thumb: Boolean) = if (thumb) "$token.t" else token

    /** Hiçbir I/O yok: sadece bellek önbelleği. */
    fun getCachedBitmap(token: String, maxSide: Int, thumb: Boolean): ImageBitmap? =
        bitmapCache.get("${tagKey(token, thumb)}@$maxSide")

    /** Gerekirse dosya indirilir; çözme IO dispatcher'ında yapılır. */
    suspend fun loadBitmap(
        token: String,
        thumb: Boolean,
        maxSide: Int,
        cachedPath: String?,
    ): ImageBitmap? {
        // The key includes maxSide, for example abc.t@512, so one image decoded at different sizes
        // is cached separately.
        val memKey = "${tagKey(token, thumb)}@$maxSide"
        bitmapCache.get(memKey)?.let { return it }
        val file = cachedPath?.let { File(it).takeIf(File::exists) } ?: fetchToCache(token, thumb)
        val bitmap = withContext(Dispatchers.IO) { decodeOptimal(file, maxSide) } ?: return null
        return bitmap.asImageBitmap().also { bitmapCache.put(memKey, it) }
    }

    suspend fun fetchToCache(storageKey: String, thumb: Boolean): File {
        val target = File(mediaDir, tagKey(storageKey, thumb))
        if (target.exists()) return target
        val mutex = locks.getOrPut(tagKey(storageKey, thumb)) { Mutex() }
        mutex.withLock {
            // Existence is checked again inside the lock because another coroutine may have
            // finished the download while this one waited.
            if (target.exists()) return target
            withContext(Dispatchers.IO) {
                runCatching {
                    // The download is written to a .part file and renamed only on success, so
                    // target never names a partly written file.
                    val tmp = File(target.parentFile, target.name + ".part")
                    api.downloadMedia(token = storageKey, thumb = thumb, out = tmp).onSuccess {
                        tmp.renameTo(target)
                    }
                }
            }
        }
        // The path is returned even if the download failed; decodeOptimal then reads no bounds and
        // returns null.
        return target
    }

    // ---------- Giden medya ----------

    fun createTempFile(ext: String): File =
        File(outboxDir, UUID.randomUUID().toString() + ext)

    /** İçerik URI'sini outbox klasöründe yeni bir dosyaya kopyalar; 100 MiB'ı aşarsa dosyayı silip FileTooLargeException fırlatır. */
    @Throws(IOException::class, FileTooLargeException::class)
    fun copyUriToFile(uri: Uri, ext: String): File {
        val out = createTempFile(ext)
        context.contentResolver.openInputStream(uri)!!.use { input ->
            out.outputStream().use { input.copyTo(it) }
        }
        // The whole stream is copied before the size check; 104,857,600 bytes is 100 MiB.
        if (out.length() > 104_857_600L) {
            out.delete()
            throw FileTooLargeException()
        }
        return out
    }

    /** Görüntüyü küçültür/sıkıştırır (≤360 px, JPEG %60). */
    fun compressBitmap(src: Bitmap): ByteArray {
        // This only downscales: for example, 1440x720 gives scale 0.25 and 360x180, while images
        // of at most 360 px keep their size.
        val scale = 360f / maxOf(src.width, src.height)
        val out = if (scale < 1f) {
            Bitmap.createScaledBitmap(src, (src.width * scale).toInt().coerceAtLeast(1), (src.height * scale).toInt().coerceAtLeast(1), true)
        } else src
        val buffer = ByteArrayOutputStream()
        out.compress(Bitmap.CompressFormat.JPEG, 60, buffer)
        return buffer.toByteArray()
    }

    /** Önce yalnızca boyutları okur, maxSide'a göre inSampleSize seçip dosyayı öyle çözer. */
    private fun decodeOptimal(file: File, maxSide: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runCatching { BitmapFactory.decodeFile(file.absolutePath, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var inSample = 1
        // Doubles inSample while both halved sides stay at least maxSide; for example, 4000x3000
        // with maxSide 1000 stops at 2 and decodes about 2000x1500.
        while (maxSide > 0 && bounds.outWidth / (inSample * 2) >= maxSide && bounds.outHeight / (inSample * 2) >= maxSide) inSample *= 2
        val opts = BitmapFactory.Options().apply { inSampleSize = inSample }
        return runCatching { BitmapFactory.decodeFile(file.absolutePath, opts) }.getOrNull()
    }
}
