// Stand-in for an extra Paragraph argument.
package unnamed;

public final class TextResources {
}
