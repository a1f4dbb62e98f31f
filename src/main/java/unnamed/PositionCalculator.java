/*
 * Defers a position calculation. invoke asks the element's position provider for a position, using
 * the stored bounds, the start and end values, and the element's layout direction, and writes the
 * result into the shared LongRef. Callers read the result from the ref after invoking; until then
 * it keeps its earlier value.
 */
package unnamed;

import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class PositionCalculator implements Function0 {
    public final PositionedElement source;
    public final Ref.LongRef target;
    public final IntRect scope;
    public final long start;
    public final long end;

    public PositionCalculator(Ref.LongRef holder, PositionedElement element, IntRect bounds, long j, long j2) {
        this.target = holder;
        this.source = element;
        this.scope = bounds;
        this.start = j;
        this.end = j2;
    }

    @Override
    public final Object invoke() {
        PositionedElement element = this.source;
        Ref.LongRef holder = this.target;
        PositionProvider provider = element.positionProvider;
        LayoutDirection direction = element.layoutDirection;
        holder.element = provider.calculatePosition(this.start, this.end, this.scope, direction);
        return Unit.INSTANCE;
    }
}
