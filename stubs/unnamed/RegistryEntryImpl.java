// Stand-in for compose-runtime-saveable's registry entry implementation (DEFINE).
package unnamed;

public class RegistryEntryImpl implements RegistryEntry {
    public void unregister() {
    }
}
