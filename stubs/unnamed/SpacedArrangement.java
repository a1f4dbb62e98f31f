// Stand-in for Compose foundation's Arrangement.spacedBy (no layout here).
package unnamed;

public final class SpacedArrangement {
    public final float space;
    public final boolean rtlMirror;
    public final ArrangementSpacing alignment;

    public SpacedArrangement(float space, boolean rtlMirror, ArrangementSpacing alignment) {
        this.space = space;
        this.rtlMirror = rtlMirror;
        this.alignment = alignment;
    }
}
