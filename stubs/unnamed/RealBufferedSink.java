// Declaration for okio.RealBufferedSink: buffers writes and hands complete segments to its sink.
package unnamed;

public final class RealBufferedSink implements Sink {
    public final Sink sink;
    public final Buffer buffer = new Buffer();
    public boolean closed;

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
    }

    public void emitCompleteSegments() {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        long byteCount = buffer.size;
        if (byteCount > 0L) {
            Segment tail = buffer.head.prev;
            if (tail.limit < Segment.SIZE) {
                byteCount -= tail.limit - tail.pos;
            }
        }
        if (byteCount > 0L) {
            sink.write(byteCount, buffer);
        }
    }

    @Override
    public void write(long byteCount, Buffer source) {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        buffer.write(byteCount, source);
        emitCompleteSegments();
    }

    @Override
    public Timeout timeout() {
        return sink.timeout();
    }

    @Override
    public void flush() {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        if (buffer.size > 0L) {
            sink.write(buffer.size, buffer);
        }
        sink.flush();
    }

    /**
     * Unlike okio, which closes the wrapped sink and marks itself closed even when the final write
     * throws, a throwing write here leaves the sink open and closed false.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (buffer.size > 0L) {
            sink.write(buffer.size, buffer);
        }
        closed = true;
        sink.close();
    }

    @Override
    public String toString() {
        return "buffer(" + sink + ")";
    }
}
