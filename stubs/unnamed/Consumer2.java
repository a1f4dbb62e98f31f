// Declaration for an event consumer interface.
package unnamed;

public interface Consumer2 {
    void accept(EventData event);
}
