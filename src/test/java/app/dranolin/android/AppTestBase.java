package app.dranolin.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import dranolin.server.ChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Runs each test against one chat server stand-in on loopback, which the app's client is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ChatServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // start.sh against a server that is already running (DRANOLIN_SERVER) starts none.
        if (Boolean.getBoolean("dranolin.sharedServer")) return;
        if (System.getProperty("dranolin.server") == null || server == null) {
            server = new ChatServer();
            System.setProperty("dranolin.server", server.start(0));
        }
    }

    /** Robolectric's MediaPlayer knows no media: any file plays for a second. */
    @Before
    public void mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The activities launch started, in order. */
    protected final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts an activity as the system would (created, started, resumed); it is destroyed after the test. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    /** Lets the main looper run what the background threads (network, gateway) posted, for up to ms. */
    protected static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
