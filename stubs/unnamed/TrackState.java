// Stand-in for a Compose animation track's state object (DEFINE).
package unnamed;

public class TrackState {
}
