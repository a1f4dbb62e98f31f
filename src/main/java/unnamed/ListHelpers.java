/*
 * Merged static holder: a cached composable of the chat list and a Kotlin collection helper.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class ListHelpers {
    /** The "loading older messages" row, built once (null until first used). */
    public static ComposableBlock loadingOlderContent;

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static java.util.List listOf(Object element) {
        return java.util.Collections.singletonList(element);
    }
}
