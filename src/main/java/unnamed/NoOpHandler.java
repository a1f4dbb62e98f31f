/*
 * A stateless singleton that implements Marker and declares no members.
 */
package unnamed;

public final class NoOpHandler implements Marker {
    public static final NoOpHandler INSTANCE = new NoOpHandler();
}
