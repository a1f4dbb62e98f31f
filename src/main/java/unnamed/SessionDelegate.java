/*
 * Abstract base for a session delegate: subclasses must implement configuration, request creation,
 * rendering, layout merging and resolution, target lookup and schema, while the optional hooks
 * default to no-ops and fixed values.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import java.util.Set;

public abstract class SessionDelegate {
    public void applyOptions(Set set) {
    }

    public void attach(HostContext hostContext) {
    }

    public abstract void configure(ConnectionState connectionState);

    public abstract ModifierResult createRequest(ModifierRequest modifierRequest);

    public abstract void dispatch(RenderScope renderScope, RenderOptions renderOptions);

    public void detach(HostContext hostContext) {
    }

    public abstract Resource findTarget(ResourceKey resourceKey);

    public abstract void flush(RenderScope renderScope);

    /**
     * Default config is null and the fallback spec is EmptyDataSource.INSTANCE unless a subclass
     * overrides them.
     */
    public DataHandle getDefaultConfig() {
        return null;
    }

    public CompositionLocalMap getFallbackSpec() {
        return EmptyDataSource.INSTANCE;
    }

    /**
     * The default timeout is 1000.
     */
    public long getTimeoutMillis() {
        return 1000L;
    }

    public abstract LayoutResult merge(RenderScope renderScope, LayoutConstraints layoutConstraints, LayoutResult layoutResult);

    /**
     * Ready, retryable and offline all default to false.
     */
    public boolean isReady() {
        return false;
    }

    public abstract void prepare(RenderScope renderScope);

    public void onReset() {
    }

    public abstract void release(RenderScope renderScope);

    public abstract LayoutResult resolve(RenderScope renderScope, LayoutConstraints layoutConstraints, RenderOptions renderOptions);

    /**
     * The enabled state is read from FeatureFlags.DELEGATE_ENABLED on every call and unboxed to a
     * primitive boolean.
     */
    public boolean isEnabled() {
        return (Boolean) FeatureFlags.DELEGATE_ENABLED.get();
    }

    public boolean isRetryable() {
        return false;
    }

    public boolean isOffline() {
        return false;
    }

    public void reset() {
    }

    public abstract SchemaInfo getSchema();
}
