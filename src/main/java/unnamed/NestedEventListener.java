/*
 * Callback interface for nested events that is also an EventSource.
 */
package unnamed;

public interface NestedEventListener extends EventSource
{
    void onNestedEvent(NestedEvent nestedEvent);
}
