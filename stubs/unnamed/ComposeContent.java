// Stand-in for androidx.activity's ComponentActivity.setContent: hooks a root Composer to the activity,
// composes at once and recomposes when state read by the content changes (BaseActivity disposes it).
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ComposeContent {
    @SuppressWarnings("unchecked")
    public static Composer setContent(BaseActivity activity, Function2<?, ?, ?> content) {
        if (activity.composer != null) activity.composer.dispose();
        Composer composer = new Composer((Function2<Object, Object, Object>) content);
        activity.composer = composer;
        Composer.ROOTS.add(composer);
        composer.compose();
        return composer;
    }
}
