/*
 * An okio-style Sink with two behaviours chosen by the tag field. Tag 0 compresses written bytes
 * with a Deflater into a RealBufferedSink, and tag 1 writes through an Http1Codec's carrier sink.
 * The same owner and target fields hold different types in each mode, and every method switches on
 * tag before casting them. In deflate mode, write feeds input segments to the deflater and deflate
 * drains its output into buffer segments. close then finishes the stream, ends the deflater and
 * closes the target, always in that order.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;
import okhttp3.internal.Util;

public final class DeflaterSinkWrapper implements Sink
{
    public boolean closed;
    /**
     * 0 means deflater mode (target is a RealBufferedSink, owner a Deflater); 1 means codec mode
     * (target is a ForwardingTimeout, owner an Http1Codec).
     */
    public final byte tag;
    public final Object target;
    public final Object owner;

    public DeflaterSinkWrapper(Http1Codec owner) {
        tag = 1;
        this.owner = owner;
        // The carrier's timeout is wrapped, so that close can later detach this sink from it.
        target = new ForwardingTimeout(((RealBufferedSink) owner.carrier.sink).sink.timeout());
    }

	@Override
	public final Timeout timeout() {
        byte tag = this.tag;
        Object target = this.target;
        switch (tag) {
            case 0:
                return ((RealBufferedSink) target).sink.timeout();
            default:
                return (ForwardingTimeout) target;
        }
	}

	/**
	 * Needs tag 0, because it casts owner to Deflater and target to RealBufferedSink. The deflater
	 * writes straight into the free tail of the buffer's writable segment: 8192 minus limit, for
	 * example 8192 - 8000 = 192 bytes.
	 */
	public final void deflate(boolean syncFlush)
	{
        try {
            Deflater deflater = (Deflater) this.owner;
            RealBufferedSink sink = (RealBufferedSink) this.target;
            Buffer buffer = sink.buffer;
            while (true) {
                Segment segment = buffer.writableSegment(1);
                byte[] data = segment.data;
                int deflated;
                try {
                    int limit = segment.limit;
                    int remaining = 8192 - limit;
                    if (syncFlush) {
                        // Flush mode 2 is Deflater.SYNC_FLUSH, which pushes out all pending
                        // compressed output; the plain call lets the deflater hold output back.
                        deflated = deflater.deflate(data, limit, remaining, 2);
                    } else {
                        deflated = deflater.deflate(data, limit, remaining);
                    }
                } catch (IllegalStateException e) {
                    throw new IOException("Deflater already closed", e);
                } catch (NullPointerException e2) {
                    throw new IOException("Deflater already closed", e2);
                }
                // Any output grows the segment and the buffer size, then hands full segments to
                // the underlying sink before the loop asks for more. A zero result with input
                // still pending simply loops again.
                if (deflated > 0) {
                    segment.limit += deflated;
                    buffer.size += (long) deflated;
                    sink.emitCompleteSegments();
                    continue;
                }
                if (deflater.needsInput()) {
                    // A writable segment that received no bytes is popped and returned to the
                    // pool, so the buffer is not left holding an empty head.
                    if (segment.pos == segment.limit) {
                        buffer.head = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

	@Override
	public final void close() {
        try {
            byte tag = this.tag;
            Object target = this.target;
            Object owner = this.owner;
            switch (tag) {
                case 0:
                    {
                        Deflater deflater = (Deflater) owner;
                        // Every step runs even if an earlier one fails. The first failure is kept
                        // and rethrown, later ones are dropped, and closed is set before
                        // rethrowing, so a second close does nothing.
                        if (!closed) {
                            Throwable thrown;
                            try {
                                deflater.finish();
                                deflate(false);
                                thrown = null;
                            } catch (Throwable e) {
                                thrown = e;
                            }
                            try {
                                deflater.end();
                            } catch (Throwable e2) {
                                if (thrown == null) {
                                    thrown = e2;
                                }
                            }
                            try {
                                ((RealBufferedSink) target).close();
                            } catch (Throwable e) {
                                if (thrown == null) {
                                    thrown = e;
                                }
                            }
                            closed = true;
                            if (thrown != null) {
                                throw thrown;
                            }
                        }
                        return;
                    }
                default:
                    {
                        Http1Codec codec = (Http1Codec) owner;
                        if (!closed) {
                            // closed is set first, so write and flush stop forwarding at once.
                            closed = true;
                            ((RealBufferedSink) codec.carrier.sink).flush();
                            // Detach the timeout before marking the codec state.
                            ForwardingTimeout timeout = (ForwardingTimeout) target;
                            Timeout delegate = timeout.delegate;
                            // The delegate is swapped for Timeout.NONE before its deadline and
                            // timeout are cleared, so the carrier's own timeout is left cleared
                            // and this wrapper no longer reaches it. The codec state then becomes
                            // 3.
                            timeout.delegate = Timeout.NONE;
                            delegate.clearDeadline();
                            delegate.clearTimeout();
                            codec.state = 3;
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush()
	{
        switch (tag) {
            case 0:
                // Sync-flushes the deflater before flushing the target, so the compressed bytes
                // are written out before the target is flushed.
                deflate(true);
                ((RealBufferedSink) target).flush();
                return;
            default:
                if (!closed) {
                    ((RealBufferedSink) ((Http1Codec) owner).carrier.sink).flush();
                }
                return;
        }
    }

    @Override
    public final void write(long count, Buffer source)
	{
        byte tag = this.tag;
        Object owner = this.owner;
        switch (tag) {
            case 0:
                {
                    Deflater deflater = (Deflater) owner;
                    // The requested count must fit within source.size, otherwise the checker
                    // rejects it.
                    Util.checkOffsetAndCount(source.size, 0L, count);
                    long consumed;
                    for (; count > 0L; count -= consumed) {
                        Segment head = source.head;
                        // Takes up to one segment at a time; for example, count 10000 with 8192
                        // readable bytes in the head deflates 8192 bytes, then 1808 from the next
                        // segment.
                        int toDeflate = (int) Math.min(count, head.limit - head.pos);
                        deflater.setInput(head.data, head.pos, toDeflate);
                        deflate(false);
                        long size = source.size;
                        consumed = toDeflate;
                        source.size = size - consumed;
                        // Fully read segments are popped from the source and recycled once their
                        // bytes are deflated.
                        if ((head.pos += toDeflate) == head.limit) {
                            source.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                    // Clears the deflater's input, so it keeps no reference to segment arrays that
                    // went back to the pool.
                    deflater.setInput(Util.EMPTY_BYTE_ARRAY, 0, 0);
                    return;
                }
            default:
                if (!this.closed) {
                    Util.checkOffsetAndCount(source.size, 0L, count);
                    ((RealBufferedSink) ((Http1Codec) owner).carrier.sink).write(count, source);
                } else {
                    // Codec mode rejects writes after close with an IllegalStateException message
                    // "closed".
                    Preconditions.throwIllegalState("closed");
                }
                return;
        }
	}

    @Override
    public final String toString() {
        switch (tag) {
            case 0:
                return "DeflaterSink(" + (RealBufferedSink) target + ")";
            default:
                return super.toString();
        }
    }

    /**
     * Deflater mode: the given Buffer is wrapped in a RealBufferedSink that becomes target.
     */
    public DeflaterSinkWrapper(Buffer sink, Deflater deflater) {
        tag = 0;
        RealBufferedSink bufferedSink = new RealBufferedSink(sink);
        target = bufferedSink;
        this.owner = deflater;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
