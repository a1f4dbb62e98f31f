/*
 * Exercises the signed-in session's MediaCache: an image with a thumbnail is uploaded through the
 * app's client, fetched into the cache directory, decoded at a requested size and then served from
 * memory. The second test copies local files into the outbox under a size cap and checks how
 * compressBitmap scales a bitmap.
 */
package app.dranolin.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;

import androidx.compose.ui.graphics.ImageBitmap;
import unnamed.ChatApiClient;
import unnamed.FileTooLargeException;
import unnamed.MediaCache;
import unnamed.OutgoingFile;
import unnamed.SessionViewModel;

/** MediaCache: downloads into the disk cache, bitmap loading, outgoing media. */
public class MediaCacheTest extends MessagesTestBase {

    /**
     * Encodes a blank ARGB bitmap of w by h as PNG, giving real image bytes of a known size; PNG
     * is lossless, so the quality of 100 has no effect.
     */
    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes data to a temp file, describes it as an image/png OutgoingFile with the thumbnail
     * bytes, uploads it with a progress callback that does nothing and returns the blob hash,
     * which the tests pass to the cache as the media id.
     */
    private String upload(ChatApiClient api, byte[] data, byte[] thumb) throws Exception {
        File f = File.createTempFile("img", ".png");
        Files.write(f.toPath(), data);
        OutgoingFile spec = new OutgoingFile(f, "image", "image/png", "a.png", null, null, null, null, thumb);
        return ((unnamed.UploadResult) await(c -> api.uploadFile(f, spec.toJson(), "a.png", "image/png", p -> kotlin.Unit.INSTANCE, thumb, c))).getBlobHash();
    }

    @Test
    public void downloadsIntoTheDiskCacheAndLoadsDownsampledBitmapsOnce() throws Exception {
        SessionViewModel vm = signedIn("Ben");
        MediaCache cache = vm.getMediaCache();
        byte[] image = png(800, 400);
        String id = upload(app().getApi(), image, new byte[] {1, 2});

        // The download lands in the media directory under the blob hash as its file name, and no
        // ".part" file is left beside it.
        File file = await(c -> cache.fetchToCache(id, false, c));
        assertEquals(new File(cache.getMediaDir(), id), file);
        assertArrayEquals(image, Files.readAllBytes(file.toPath()));
        assertFalse(new File(file.getPath() + ".part").exists());
        // Passing true fetches the thumbnail, whose bytes must be exactly those uploaded.
        File thumb = await(c -> cache.fetchToCache(id, true, c));
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(thumb.toPath()));

        // The 800 by 400 image comes back at 400 by 200 for a requested size of 200: both sides
        // are halved, which leaves the shorter side equal to the requested size.
        ImageBitmap bitmap = await(c -> cache.loadBitmap(id, false, 200, null, c));
        assertNotNull(bitmap);
        assertEquals(400, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        // From memory now, even with the file gone.
        file.delete();
        // The file is gone, so returning the same instance shows this load came from memory.
        assertSame(bitmap, await(c -> cache.loadBitmap(id, false, 200, null, c)));
        assertSame(bitmap, cache.getCachedBitmap(id, 200, false));
        // Cached bitmaps are keyed by size too, so asking for 400 finds nothing.
        assertNull(cache.getCachedBitmap(id, 400, false));
    }

    @Test
    public void copyUriToFileRefusesMoreThan100MiBAndCompressBitmapScalesTo360() throws Exception {
        SessionViewModel vm = signedIn("Ben");
        MediaCache cache = vm.getMediaCache();
        File small = File.createTempFile("src", ".bin");
        Files.write(small.toPath(), new byte[] {4, 5, 6});
        File copy = cache.copyUriToFile(Uri.fromFile(small), ".bin");
        assertEquals(cache.getOutboxDir(), copy.getParentFile());
        assertArrayEquals(new byte[] {4, 5, 6}, Files.readAllBytes(copy.toPath()));

        File big = File.createTempFile("src", ".bin");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            // 104,857,601 bytes is one byte over 100 MiB (104,857,600), the smallest size that
            // must be refused; setLength makes the file without writing data.
            raf.setLength(104_857_601L);
        }
        // Counting outbox entries first lets the catch check that the refused copy left no file
        // behind.
        int before = cache.getOutboxDir().list().length;
        try {
            cache.copyUriToFile(Uri.fromFile(big), ".bin");
            fail();
        } catch (FileTooLargeException expected) {
            assertEquals(before, cache.getOutboxDir().list().length);
        } finally {
            big.delete();
        }

        // 1440 by 720 scaled to a width of 360 keeps the 2:1 ratio, so the decoded result is 180
        // high.
        byte[] jpeg = cache.compressBitmap(Bitmap.createBitmap(1440, 720, Bitmap.Config.ARGB_8888));
        Bitmap out = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(360, out.getWidth());
        assertEquals(180, out.getHeight());
    }
}
