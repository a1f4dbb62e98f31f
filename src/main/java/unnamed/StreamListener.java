/*
 * Callbacks for a stream's lifecycle: headers, data, a response with its attempt number, an error
 * with a handled flag, and close.
 */
package unnamed;

import java.io.IOException;

public interface StreamListener {
    void onHeaders(int index, StreamId id, StreamInfo info, StreamData data);

    void onData(int index, StreamId id, StreamInfo info, StreamData data);

    void onResponse(int index, StreamId id, StreamInfo info, StreamData data, int attempt);

    void onError(int index, StreamId id, StreamInfo info, StreamData data, IOException error, boolean handled);

    void onClose(int index, StreamId id, StreamData data);
}
