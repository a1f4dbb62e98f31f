// Stand-in for compose-runtime-saveable's SaveableHolder: registers its value provider.
package unnamed;

public class StoredValueHolder {
    public ValueRegistry registry;
    public String key;
    public ValueSaver saver;
    public Object value;
    public Object[] inputs;
    public RegistryEntry entry;

    /**
     * Lacks Compose's checks that entry is still null and that the value can be saved.
     */
    public void register() {
        if (registry != null && key != null) {
            entry = registry.register(key, this);
        }
    }
}
