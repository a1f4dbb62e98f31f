// Stand-in for compose-runtime-saveable's SaveableStateRegistry.Entry (DEFINE).
package unnamed;

public interface RegistryEntry {
}
