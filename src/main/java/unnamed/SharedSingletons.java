/*
 * Merged static holder of cached singletons.
 */
package unnamed;

public final class SharedSingletons {
    /** The "members loading" row of the details list, built once (null until first used). */
    public static ComposableBlock emptyListContent;

    /** Compose text fields' default key mapping (only the dead CallbackTask reads it). */
    public static final KeyMapping keyMapping = new KeyMapping();
}
