// Stand-in for Compose's ComposerImpl/Recomposer (Compose UI for Android is not served): runs every composable
// body on each composition, keeps remembered values in call order inside keyed groups, records what the UI
// kit shows (UiNode) and recomposes on the main looper when state read during composition changes.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RememberObserver;
import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class Composer {
    /** The "new slot" marker: the real runtime's Composer.Empty, so callers may compare with either. */
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();
    static final List<Composer> ROOTS = new CopyOnWriteArrayList<>();
    private static final AtomicBoolean applyPending = new AtomicBoolean();
    private static Handler mainHandler;
    private static boolean managerStarted;

    public boolean inserting;
    public long compoundKeyHash;
    public long compositeKeyHash;

    private static final class Slot {
        Object value;
        Slot(Object value) { this.value = value; }
    }

    private static final class Group {
        final Object key;
        final ArrayList<Object> entries = new ArrayList<>();
        Group(Object key) { this.key = key; }
    }

    private static final class Frame {
        final Group group;
        final boolean node;
        int pos;
        UiNode clickable;
        Frame(Group group, boolean node) { this.group = group; this.node = node; }
    }

    private static final Object NODE_KEY = new Object();

    private final Function2<Object, Object, Object> content;
    private final Group rootGroup = new Group(0);
    private final ArrayDeque<Frame> stack = new ArrayDeque<>();
    private final List<RememberObserver> remembered = new ArrayList<>();
    private Set<Object> reads = Collections.synchronizedSet(new HashSet<>());
    private Frame cur;
    private Slot lastSlot;
    private List<UiNode> nodes = new ArrayList<>();
    private boolean composing;
    private boolean disposed;
    private final AtomicBoolean invalid = new AtomicBoolean();

    public Composer(Function2<Object, Object, Object> content) {
        this.content = content;
        // A post left pending when a looper was reset (a previous run) must not block apply notifications.
        applyPending.set(false);
        installGlobalSnapshotManager();
    }

    // ---- root: composition, invalidation, disposal ----

    /** Runs the root content once; reads of snapshot state are recorded so their changes recompose. */
    public void compose() {
        if (disposed) return;
        if (composing) {
            invalidate();
            return;
        }
        invalid.set(false);
        Set<Object> newReads = Collections.synchronizedSet(new HashSet<>());
        List<UiNode> newNodes = new ArrayList<>();
        nodes = newNodes;
        stack.clear();
        cur = new Frame(rootGroup, false);
        composing = true;
        // Like the Recomposer, compose in a mutable snapshot and apply it: the global snapshot moves on, so
        // later writes to state created during composition are seen as changes.
        MutableSnapshot snapshot = Snapshot.Companion.takeMutableSnapshot(o -> {
            newReads.add(o);
            return Unit.INSTANCE;
        }, null);
        boolean applied = false;
        try {
            snapshot.enter(() -> {
                content.invoke(this, 0);
                return Unit.INSTANCE;
            });
            truncate(cur);
            applied = snapshot.apply().getSucceeded();
        } finally {
            composing = false;
            stack.clear();
            snapshot.dispose();
        }
        reads = newReads;
        List<RememberObserver> now = new ArrayList<>(remembered);
        remembered.clear();
        for (RememberObserver o : now) o.onRemembered();
        if (!applied) invalidate();
    }

    /** Schedules a recomposition on the main looper (once until it runs). */
    public void invalidate() {
        if (!disposed && invalid.compareAndSet(false, true)) {
            handler().post(() -> {
                if (invalid.get()) compose();
            });
        }
    }

    public boolean isInvalid() { return invalid.get(); }

    public void dispose() {
        disposed = true;
        ROOTS.remove(this);
        forget(rootGroup);
        rootGroup.entries.clear();
    }

    public List<UiNode> nodes() { return nodes; }

    static Handler handler() {
        Looper main = Looper.getMainLooper();
        if (mainHandler == null || mainHandler.getLooper() != main) mainHandler = new Handler(main);
        return mainHandler;
    }

    /** Like Compose UI's GlobalSnapshotManager: writes to the global snapshot send apply notifications (started by the first composition; callable earlier). */
    public static synchronized void installGlobalSnapshotManager() {
        if (managerStarted) return;
        managerStarted = true;
        Snapshot.Companion.registerGlobalWriteObserver(o -> {
            if (applyPending.compareAndSet(false, true)) {
                handler().post(() -> {
                    applyPending.set(false);
                    Snapshot.Companion.sendApplyNotifications();
                });
            }
            return Unit.INSTANCE;
        });
        Snapshot.Companion.registerApplyObserver((changed, snapshot) -> {
            for (Composer c : ROOTS) {
                for (Object o : changed) {
                    if (c.reads.contains(o)) {
                        c.invalidate();
                        break;
                    }
                }
            }
            return Unit.INSTANCE;
        });
    }

    // ---- slots and groups ----

    private Slot nextSlot() {
        List<Object> e = cur.group.entries;
        if (cur.pos < e.size() && e.get(cur.pos) instanceof Slot) return (Slot) e.get(cur.pos++);
        Slot s = new Slot(EMPTY);
        e.add(cur.pos++, s);
        return s;
    }

    /** Opens a child group keyed by key; a group whose key is not found is new (its old neighbours are dropped). */
    public void startGroup(Object key) {
        open(key, false);
    }

    private void open(Object key, boolean node) {
        List<Object> e = cur.group.entries;
        Group g = null;
        for (int i = cur.pos; i < e.size(); i++) {
            Object x = e.get(i);
            if (x instanceof Group && Objects.equals(((Group) x).key, key)) {
                for (int j = i - 1; j >= cur.pos; j--) forget(e.remove(j));
                g = (Group) e.get(cur.pos);
                break;
            }
        }
        if (g == null) {
            g = new Group(key);
            e.add(cur.pos, g);
        }
        cur.pos++;
        stack.push(cur);
        cur = new Frame(g, node);
    }

    private void truncate(Frame f) {
        List<Object> e = f.group.entries;
        while (e.size() > f.pos) forget(e.remove(e.size() - 1));
    }

    private void forget(Object entry) {
        if (entry instanceof Group) {
            for (Object x : ((Group) entry).entries) forget(x);
        } else if (entry instanceof Slot && ((Slot) entry).value instanceof RememberObserver) {
            RememberObserver o = (RememberObserver) ((Slot) entry).value;
            if (!remembered.remove(o)) o.onForgotten();
        }
    }

    public boolean shouldExecute(int flags, boolean changed) { return true; }

    public void skipToGroupEnd() {}

    public void skipCurrentGroup() {}

    public boolean changed(Object value) {
        Slot s = nextSlot();
        if (s.value != EMPTY && Objects.equals(s.value, value)) return false;
        s.value = value;
        return true;
    }

    public boolean changedInstance(Object value) {
        Slot s = nextSlot();
        if (s.value != EMPTY && s.value == value) return false;
        s.value = value;
        return true;
    }

    public boolean changedInt(int value) { return changed(value); }

    public boolean changedBoolean(boolean value) { return changed(value); }

    public Object rememberedValue() {
        lastSlot = nextSlot();
        return lastSlot.value;
    }

    public void updateRememberedValue(Object value) {
        Object old = lastSlot.value;
        lastSlot.value = value;
        if (old != value) {
            if (old instanceof RememberObserver && !remembered.remove(old)) ((RememberObserver) old).onForgotten();
            if (value instanceof RememberObserver) remembered.add((RememberObserver) value);
        }
    }

    /** remember { factory() } in call order. */
    public Object remember(kotlin.jvm.functions.Function0<?> factory) {
        Object v = rememberedValue();
        if (v == EMPTY) {
            v = factory.invoke();
            updateRememberedValue(v);
        }
        return v;
    }

    public void startReplaceableGroup(int key) { open(key, false); }

    public void end(boolean isNode) {
        truncate(cur);
        cur = stack.pop();
    }

    public void startReusableNode() { open(NODE_KEY, true); }

    public void createNode(Object factory) {}

    public void useNode() {}

    public CompositionLocalMap currentCompositionLocalMap() { return CompositionLocalMap.Companion.getEmpty(); }

    public CompositionLocalMap currentComposerState() { return currentCompositionLocalMap(); }

    // ---- recording ----

    /** Records a shown element; its text also labels every enclosing clickable node. */
    public UiNode record(String kind, String text) {
        UiNode n = new UiNode(kind, text);
        nodes.add(n);
        if (text != null) {
            if (cur.clickable != null) cur.clickable.appendLabel(text);
            for (Frame f : stack) if (f.clickable != null) f.clickable.appendLabel(text);
        }
        return n;
    }

    /** Called when a node's modifier is set: a clickable modifier makes the node a clickable record. */
    void nodeModifier(Object modifier) {
        kotlin.jvm.functions.Function0<?> onClick = modifier instanceof UiModifier ? ((UiModifier) modifier).onClick() : null;
        if (onClick != null && cur.node) {
            UiNode n = new UiNode("clickable", "");
            n.onClick = onClick;
            nodes.add(n);
            cur.clickable = n;
        }
    }
}
