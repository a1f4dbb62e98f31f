/*
 * Contract for a sink that is configured, started, fed samples and buffers, flushed, shut down and
 * released.
 */
package unnamed;

import android.os.Bundle;

public interface MediaWriter {
  void start();
  void shutdown();
  void queueBuffer(int index, SampleCryptoInfo buffer, long time, int flags);
  void flush();

  void configure(Bundle outputFormat);
  void writeSample(int tracketId, int size, int offset, long time);

  void release();
}
