// Stand-in for looking at and touching a Compose screen: reads what the newest root composition recorded
// (UiNode list), clicks buttons/clickable rows and types into fields, then applies the state changes and
// recomposes at once.
package unnamed;

import android.os.Looper;

import androidx.compose.runtime.snapshots.Snapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UiRecorder {
    /** The newest live root composition (the last setContent), or null. */
    public static Composer root() {
        List<Composer> roots = Composer.ROOTS;
        return roots.isEmpty() ? null : roots.get(roots.size() - 1);
    }

    /** What the screen shows now, in composition order. */
    public static List<UiNode> current() {
        Composer root = root();
        return root == null ? Collections.emptyList() : new ArrayList<>(root.nodes());
    }

    /** The first node whose text equals (or else contains) the given text, or null. */
    public static UiNode find(String text) {
        List<UiNode> nodes = current();
        for (UiNode n : nodes) if (text.equals(n.text)) return n;
        for (UiNode n : nodes) if (n.text != null && n.text.contains(text)) return n;
        return null;
    }

    /** Presses the button, link or clickable row labelled label; fails when it is missing or disabled. */
    public static void click(String label) {
        UiNode hit = null;
        for (UiNode n : current()) {
            if (n.onClick != null && (label.equals(n.text) || hit == null && n.text.contains(label))) {
                hit = n;
                if (label.equals(n.text)) break;
            }
        }
        if (hit == null) throw new IllegalStateException("no clickable \"" + label + "\" on screen:\n" + dump());
        if (!hit.enabled || hit.loading) throw new IllegalStateException("\"" + label + "\" is disabled:\n" + dump());
        hit.onClick.invoke();
        flush();
    }

    /** Presses and holds the hold button labelled label (its press is its click). */
    public static void press(String label) {
        click(label);
    }

    /** Lets go of the hold button labelled label. */
    public static void release(String label) {
        for (UiNode n : current()) {
            if (n.onRelease != null && label.equals(n.text)) {
                n.onRelease.invoke();
                flush();
                return;
            }
        }
        throw new IllegalStateException("no hold button \"" + label + "\" on screen:\n" + dump());
    }

    /** Replaces the text of the field labelled fieldLabel, as the keyboard would (through its onValueChange). */
    public static void type(String fieldLabel, String text) {
        for (UiNode n : current()) {
            if ("field".equals(n.kind) && fieldLabel.equals(n.text)) {
                n.onValueChange.invoke(text);
                flush();
                return;
            }
        }
        throw new IllegalStateException("no field \"" + fieldLabel + "\" on screen:\n" + dump());
    }

    /** Sends pending apply notifications and, on the main thread, recomposes invalidated roots now. */
    public static void flush() {
        Snapshot.Companion.sendApplyNotifications();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (Composer c : Composer.ROOTS) if (c.isInvalid()) c.compose();
        }
    }

    /** The screen as text, one node a line. */
    public static String dump() {
        StringBuilder b = new StringBuilder();
        for (UiNode n : current()) b.append(n).append('\n');
        return b.toString();
    }
}
