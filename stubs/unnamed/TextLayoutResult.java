// Stand-in for Compose UI's TextLayoutResult.
package unnamed;

public final class TextLayoutResult {
}
