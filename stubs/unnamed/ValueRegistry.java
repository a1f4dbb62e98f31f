// Stand-in for compose-runtime-saveable's SaveableStateRegistry.
package unnamed;

public class ValueRegistry {
    public RegistryEntry register(String key, Object provider) {
        // Stores no provider, unlike Compose.
        return new RegistryEntryImpl();
    }
}
