/*
 * Discards every byte written. The array overloads only check their arguments: getClass raises a
 * NullPointerException for a null array, and checkBounds receives off, off+len and the array
 * length.
 */
package unnamed;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    @Override // java.io.OutputStream
    public final void write(int b) {
    }

    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b, int off, int len) {
        b.getClass();
        PathUtils.checkBounds(off, len + off, b.length);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b) {
        b.getClass();
    }
}
