// Stand-in for Compose UI's OwnerScope.
package unnamed;

public interface Validator {
    boolean isValid();
}
