package app.dranolin.android;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.UiRecorder;

/**
 * The start command (start.sh): the chat server stand-in and the app under Robolectric. Prints each
 * screen the stand-in renderer records and reads commands from standard input until it ends:
 * "type FIELD=TEXT", "click LABEL", "press LABEL" / "release LABEL" (a hold button), "wait SECONDS".
 * As the system would, it starts the activities the app starts (the call screen), ends those that
 * finish, and the user has allowed the permissions the manifest asks for.
 */
public class AppLauncher extends AppTestBase {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("server: " + System.getProperty("dranolin.server"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        launch(MainActivity.class, null);
        settle(500);
        String shown = show(null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            System.out.println("> " + line);
            try {
                if (line.startsWith("type ") && line.contains("=")) {
                    int eq = line.indexOf('=');
                    UiRecorder.type(line.substring(5, eq).trim(), line.substring(eq + 1));
                } else if (line.startsWith("click ")) {
                    UiRecorder.click(line.substring(6).trim());
                } else if (line.startsWith("press ")) {
                    UiRecorder.press(line.substring(6).trim());
                } else if (line.startsWith("release ")) {
                    UiRecorder.release(line.substring(8).trim());
                } else if (line.startsWith("wait ")) {
                    advance((long) (Double.parseDouble(line.substring(5).trim()) * 1000));
                } else if (!line.isEmpty()) {
                    System.out.println("commands: type FIELD=TEXT | click LABEL | press LABEL | release LABEL | wait SECONDS");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage().split("\n")[0]);
            }
            advance(700);
            system();
            shown = show(shown);
        }
    }

    /** Starts the app's activities that the app started and ends those that finished. */
    private void system() throws Exception {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
        }
        for (ActivityController<?> c : new java.util.ArrayList<>(started)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                started.remove(c);
            }
        }
        advance(300);
    }

    /** Lets ms pass on the main looper's clock too, so delayed work (debounces, countdowns) runs. */
    private static void advance(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static String show(String before) {
        String screen = UiRecorder.dump();
        if (!screen.equals(before)) System.out.print("---- screen ----\n" + screen);
        return screen;
    }
}
