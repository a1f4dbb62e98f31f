// Declaration for okio.Sink as DeflaterSinkWrapper sees it (write takes the byte count first).
package unnamed;

public interface Sink {
    Timeout timeout();

    void write(long byteCount, Buffer source);

    void flush();

    void close();
}
