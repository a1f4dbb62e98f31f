// Stand-in for a Kotlin delegated-property descriptor.
package unnamed;

public final class KeyInfo {
}
