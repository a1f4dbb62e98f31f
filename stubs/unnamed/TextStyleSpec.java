// Stand-in for Compose UI's TextStyle.
package unnamed;

public final class TextStyleSpec {
}
