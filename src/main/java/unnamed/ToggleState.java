/*
 * Small immutable pair of a level and an enabled flag, with DEFAULT at level 0 and disabled.
 */
package unnamed;

public final class ToggleState {

	public static final ToggleState DEFAULT = new ToggleState(0, false);

	public final byte level;
	public final boolean enabled;

	public ToggleState(int level, boolean enabled) {
		// Levels outside -128..127 wrap when cast to byte; for example, 200 is stored as -56.
		this.level = (byte) level;
    this.enabled = enabled;
	}

	@Override
	public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ToggleState that = (ToggleState) o;
    return this.level == that.level && this.enabled == that.enabled;
	}

	@Override
	public int hashCode() {
		// The hash doubles the level and adds 1 when enabled, so level 3 enabled gives 7.
		return (this.level << 1) + (enabled? 1 : 0);
	}
}
