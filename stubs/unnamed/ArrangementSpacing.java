// Stand-in for the alignment lambda of Compose foundation's Arrangement.spacedBy (no layout here).
package unnamed;

public final class ArrangementSpacing {
    public final byte kind;

    public ArrangementSpacing(byte kind) { this.kind = kind; }
}
