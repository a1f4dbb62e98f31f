// Stand-in for Compose's ComposerImpl under its obfuscated name: only aliases of Composer's members.
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

public abstract class o61 {
    public boolean T;
    public long U;

    public abstract boolean shouldExecute(int flags, boolean changed);
    public abstract void skipToGroupEnd();
    public abstract boolean changed(Object value);
    public abstract boolean changedInstance(Object value);
    public abstract Object rememberedValue();
    public abstract void updateRememberedValue(Object value);
    public abstract void startReplaceableGroup(int key);
    public abstract void end(boolean isNode);
    public abstract void startReusableNode();
    public abstract void createNode(Object factory);
    public abstract void useNode();
    public abstract CompositionLocalMap currentCompositionLocalMap();

    public final boolean S(int flags, boolean changed) { return shouldExecute(flags, changed); }
    public final void V() { skipToGroupEnd(); }
    public final boolean f(Object value) { return changed(value); }
    public final boolean h(Object value) { return changedInstance(value); }
    public final Object P() { return rememberedValue(); }
    public final void j0(Object value) { updateRememberedValue(value); }
    public final void a0(int key) { startReplaceableGroup(key); }
    public final void p(boolean isNode) { end(isNode); }
    public final void d0() { startReusableNode(); }
    public final void k(Object factory) { createNode(factory); }
    public final void m0() { useNode(); }
    public final CompositionLocalMap l() { return currentCompositionLocalMap(); }
}
