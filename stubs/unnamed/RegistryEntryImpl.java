// Stand-in for compose-runtime-saveable's registry entry implementation.
package unnamed;

public class RegistryEntryImpl implements RegistryEntry {
    public void unregister() {
    }
}
