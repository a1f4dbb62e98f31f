// Stand-in for WaveformSettings' shape (not identified).
package unnamed;

public enum WaveShape {
}
