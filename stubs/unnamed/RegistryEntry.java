// Stand-in for compose-runtime-saveable's SaveableStateRegistry.Entry.
package unnamed;

public interface RegistryEntry {
}
