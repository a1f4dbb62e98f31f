// Stand-in for Compose foundation's LazyColumn/LazyListScope: entries are recorded, then every entry is
// composed in order inside a group keyed by its key (nothing is lazy here).
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class LazyListBuilder {
    private final List<Object[]> entries = new ArrayList<>();

    /** LazyListScope.item$default(key, content). */
    public static void item(LazyListBuilder builder, Object key, Object content, int defaults) {
        builder.entries.add(new Object[] {key, content, null});
    }

    /** LazyListScope.items(count, key, contentType, itemContent). */
    public void items(int count, Function1 key, Function1 contentType, Object content) {
        for (int i = 0; i < count; i++) entries.add(new Object[] {key != null ? key.invoke(i) : null, content, i});
    }

    /** LazyColumn { content }: builds the entries and composes all of them. */
    public static void lazyColumn(Composer composer, Function1 content) {
        LazyListBuilder builder = new LazyListBuilder();
        content.invoke(builder);
        composer.startGroup("LazyColumn");
        int position = 0;
        for (Object[] e : builder.entries) {
            composer.startGroup(e[0] != null ? e[0] : "#" + position);
            if (e[2] == null) ((Function3) e[1]).invoke(ItemScope.INSTANCE, composer, 0);
            else ((Function4) e[1]).invoke(ItemScope.INSTANCE, e[2], composer, 0);
            composer.end(false);
            position++;
        }
        composer.end(false);
    }
}
