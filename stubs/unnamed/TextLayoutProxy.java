// Stand-in for Compose foundation's TextLayoutResultProxy.
package unnamed;

public final class TextLayoutProxy {
    public TextLayoutResult value;
}
