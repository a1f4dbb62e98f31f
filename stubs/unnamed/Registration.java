// Declaration for the handle a Registry returns (type only).
package unnamed;

public interface Registration {
}
