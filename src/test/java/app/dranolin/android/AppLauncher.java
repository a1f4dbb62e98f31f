package app.dranolin.android;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.UiRecorder;

/**
 * The start command (start.sh): the chat server stand-in and the app under Robolectric. Prints each
 * screen the stand-in renderer records and reads commands from standard input until it ends:
 * "type FIELD=TEXT", "click LABEL", "press LABEL" / "release LABEL" (a hold button), "wait SECONDS".
 * It stands in for the system too: it starts the activities the app starts (a singleTop one that runs
 * gets onNewIntent), ends those that finish, runs the services the app starts until they stop, and
 * the user has allowed the permissions the manifest asks for. "pick PATH" answers the open file picker, "open URL" opens a link through the manifest,
 * the app's notifications are printed when they change, "action LABEL[=TEXT]" fires a notification
 * action (TEXT as its remote input) and "tap TITLE" a notification's content intent.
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
        showNotifications();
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
                } else if (line.startsWith("pick ")) {
                    pick(new File(line.substring(5).trim()));
                } else if (line.startsWith("open ")) {
                    open(line.substring(5).trim());
                } else if (line.startsWith("action ")) {
                    action(line.substring(7));
                } else if (line.startsWith("tap ")) {
                    notification(line.substring(4).trim()).contentIntent.send();
                } else if (!line.isEmpty()) {
                    System.out.println("commands: type FIELD=TEXT | click LABEL | press LABEL | release LABEL | wait SECONDS"
                            + " | pick PATH | open URL | action LABEL[=TEXT] | tap TITLE");
                }
            } catch (RuntimeException | PendingIntent.CanceledException e) {
                System.out.println("! " + String.valueOf(e.getMessage()).split("\n")[0]);
            }
            advance(700);
            system();
            shown = show(shown);
            showNotifications();
        }
    }

    /** The file picker's answer: the open GET_CONTENT request gets the file's Uri. */
    private void pick(File file) {
        ShadowActivity.IntentForResult request = shadowOf(top()).getNextStartedActivityForResult();
        if (request == null || !Intent.ACTION_GET_CONTENT.equals(request.intent.getAction())) {
            System.out.println("! no file picker is open");
        } else {
            shadowOf(top()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
    }

    /** A link opened outside the app: ACTION_VIEW to the activity whose intent filter in the manifest takes it. */
    private void open(String url) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        if (target == null) {
            System.out.println("! nothing opens " + url);
        } else {
            deliver(view.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        }
    }

    /** Fires the notification action LABEL, or LABEL=TEXT with TEXT typed into its remote input. */
    private void action(String spec) throws PendingIntent.CanceledException {
        int eq = spec.indexOf('=');
        String label = (eq < 0 ? spec : spec.substring(0, eq)).trim();
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            for (Notification.Action a : actions(posted.getNotification())) {
                if (!label.contentEquals(a.title)) continue;
                Intent fillIn = new Intent();
                if (eq >= 0 && a.getRemoteInputs() != null) {
                    Bundle typed = new Bundle();
                    typed.putCharSequence(a.getRemoteInputs()[0].getResultKey(), spec.substring(eq + 1));
                    RemoteInput.addResultsToIntent(a.getRemoteInputs(), fillIn, typed);
                }
                a.actionIntent.send(RuntimeEnvironment.getApplication(), 0, fillIn);
                return;
            }
        }
        System.out.println("! no notification action " + label);
    }

    private static NotificationManager notificationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    private static Notification notification(String title) {
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            if (title.equals(String.valueOf(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return posted.getNotification();
            }
        }
        throw new IllegalArgumentException("no notification " + title);
    }

    private static Notification.Action[] actions(Notification n) {
        return n.actions == null ? new Notification.Action[0] : n.actions;
    }

    /** What each notification showed after the last command, by tag and id. */
    private Map<String, String> notifications = new LinkedHashMap<>();

    /** Prints the notifications that were posted or changed since the last command, and names those that went. */
    private void showNotifications() {
        Map<String, String> now = new LinkedHashMap<>();
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            Bundle extras = posted.getNotification().extras;
            StringBuilder text = new StringBuilder("  ").append(extras.getCharSequence(Notification.EXTRA_TITLE)).append('\n');
            Parcelable[] messages = extras.getParcelableArray(Notification.EXTRA_MESSAGES);
            if (messages != null) {
                for (Parcelable m : messages) {
                    text.append("    ").append(((Bundle) m).getCharSequence("sender")).append(": ").append(((Bundle) m).getCharSequence("text")).append('\n');
                }
            } else if (extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                text.append("    ").append(extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            }
            for (Notification.Action a : actions(posted.getNotification())) {
                text.append("  [").append(a.title).append("]\n");
            }
            now.put(posted.getTag() + "/" + posted.getId(), text.toString());
        }
        now.forEach((key, text) -> {
            if (!text.equals(notifications.get(key))) System.out.print("---- notification ----\n" + text);
        });
        notifications.forEach((key, text) -> {
            if (!now.containsKey(key)) System.out.print("---- notification gone ----\n" + text.substring(0, text.indexOf('\n') + 1));
        });
        notifications = now;
    }

    /** The activity on top: the last one started that still runs. */
    private Activity top() {
        return started.get(started.size() - 1).get();
    }

    /** Delivers an activity intent as the system would: a running singleTop activity gets it through onNewIntent. */
    private void deliver(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (ActivityController<?> c : started) {
            if (c.get().getClass() == type && !c.get().isFinishing() && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                c.newIntent(intent);
                return;
            }
        }
        launch(type, intent);
    }

    /** Starts the activities and services that the app started and ends those that finished or stopped. */
    private void system() throws Exception {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (ours(next)) {
                deliver(next);
            }
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (ours(next)) {
                String name = next.getComponent().getClassName();
                ServiceController<?> service = services.get(name);
                if (service == null) {
                    services.put(name, service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create());
                }
                service.withIntent(next).startCommand(0, 1);
            }
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            ServiceController<?> service = next.getComponent() == null ? null : services.remove(next.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        services.values().removeIf(service -> shadowOf(service.get()).isStoppedBySelf() && service.destroy() != null);
        for (ActivityController<?> c : new java.util.ArrayList<>(started)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                started.remove(c);
            }
        }
        advance(300);
    }

    /** The services the app started that run, by class name. */
    private final Map<String, ServiceController<?>> services = new HashMap<>();

    private static boolean ours(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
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
