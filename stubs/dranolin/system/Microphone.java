// Stand-in for the device's microphone under Robolectric, which records nothing: while a MediaRecorder records, a tone
// goes into its output file 100 ms at a time (16-bit mono PCM at 8 kHz, raw: no encoder runs), its loudness rising and
// falling, and the recorder's maximum amplitude is the latest loudness. robolectric.properties registers it for the
// tests and the start command.
package dranolin.system;

import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
   private static final int RATE = 8000;
   private Thread sound;
   private volatile int level;

   @Implementation
   @Override
   protected void start() {
      super.start();
      String path = getOutputPath();
      sound = new Thread(() -> {
         try (OutputStream out = new FileOutputStream(path, true)) {
            byte[] chunk = new byte[RATE / 10 * 2];
            for (int n = 0; ; n++) {
               level = 3000 + (int) (12000 * Math.abs(Math.sin(n / 4.0)));
               for (int i = 0; i < chunk.length / 2; i++) {
                  int sample = (int) (level * Math.sin(2 * Math.PI * 440 * (n * RATE / 10 + i) / RATE));
                  chunk[2 * i] = (byte) sample;
                  chunk[2 * i + 1] = (byte) (sample >> 8);
               }
               out.write(chunk);
               Thread.sleep(100);
            }
         } catch (IOException | InterruptedException e) {
            level = 0;
         }
      }, "microphone");
      sound.start();
   }

   @Implementation
   protected int getMaxAmplitude() {
      return level;
   }

   @Implementation
   @Override
   protected void stop() {
      end();
      super.stop();
   }

   @Implementation
   @Override
   protected void release() {
      end();
      super.release();
   }

   /** Stops the sound and waits until its last chunk is written. */
   private void end() {
      Thread running = sound;
      sound = null;
      if (running != null) {
         running.interrupt();
         try {
            running.join();
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
      }
   }
}
