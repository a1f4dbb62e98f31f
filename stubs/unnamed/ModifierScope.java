// Stand-in for Compose UI's CacheDrawScope (drawWithCache): i gives the size, a registers the draw block.
package unnamed;

public final class ModifierScope {
    public DrawScope i;

    /** onDrawBehind: the block itself is the draw result. */
    public Object a(Border block) {
        return block;
    }
}
