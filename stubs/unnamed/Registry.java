// Declaration for a cleanup registry interface (register a resource with its cleanup task).
package unnamed;

public interface Registry {
    Registration register(AutoCloseable resource, Runnable cleanupTask);
}
