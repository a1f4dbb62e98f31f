// Stand-in for androidx.activity's ActivityResultLauncher (tag 0): launch hands the input to the
// registry under its key.
package unnamed;

public final class ResultLauncher {
    private final ResultRegistry registry;
    private final String key;
    private final ResultContract contract;
    public final byte tag;

    public ResultLauncher(ResultRegistry registry, String key, ResultContract contract, byte tag) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.tag = tag;
    }

    public void launch(Object input) {
        registry.launch(key, contract, input);
    }
}
