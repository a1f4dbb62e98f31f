// Declaration for okio.Buffer: bytes held in a circular list of segments; as a Sink it takes bytes from another buffer.
package unnamed;

public final class Buffer implements Sink {
    public Segment head;
    public long size;

    public Segment writableSegment(int minimumCapacity) {
        if (head == null) {
            head = SegmentPool.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    /**
     * Bytes are copied into this buffer's own segments instead of being moved, and there is no
     * check, which okio makes, that source holds byteCount bytes.
     */
    @Override
    public void write(long byteCount, Buffer source) {
        while (byteCount > 0L) {
            Segment from = source.head;
            Segment to = writableSegment(1);
            int count = (int) Math.min(Math.min(byteCount, from.limit - from.pos), Segment.SIZE - to.limit);
            System.arraycopy(from.data, from.pos, to.data, to.limit, count);
            to.limit += count;
            size += count;
            from.pos += count;
            source.size -= count;
            byteCount -= count;
            if (from.pos == from.limit) {
                source.head = from.pop();
                SegmentPool.recycle(from);
            }
        }
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
