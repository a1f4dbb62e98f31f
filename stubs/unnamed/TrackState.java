// Stand-in for a Compose animation track's state object.
package unnamed;

public class TrackState {
}
