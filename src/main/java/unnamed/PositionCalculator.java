package unnamed;

public final class PositionCalculator implements Action {
    public final PositionedElement source;
    public final LongHolder target;
    public final IntBounds scope;
    public final long start;
    public final long end;

    public PositionCalculator(LongHolder holder, PositionedElement element, IntBounds bounds, long j, long j2) {
        this.target = holder;
        this.source = element;
        this.scope = bounds;
        this.start = j;
        this.end = j2;
    }

    @Override
    public final Object call() {
        PositionedElement element = this.source;
        LongHolder holder = this.target;
        PositionProvider provider = element.positionProvider;
        LayoutDir direction = element.layoutDirection;
        holder.value = provider.calculatePosition(this.start, this.end, this.scope, direction);
        return Unit.INSTANCE;
    }
}
