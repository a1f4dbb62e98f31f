// Declaration for a tag-merged Registration handle (tag 1: a Cleaner.Cleanable).
package unnamed;

public final class CleanableRegistration implements Registration {
    public final Object handle;
    public final byte tag;

    public CleanableRegistration(Object handle, byte tag) {
        this.handle = handle;
        this.tag = tag;
    }
}
