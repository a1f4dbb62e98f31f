/*
 * Value holder for a waveform's time range, offset, length, flags, weights and shape, with
 * field-wise equality and a matching hash.
 */
package unnamed;

import java.util.Arrays;

public final class WaveformSettings {

  public final long startTime;
  public final long endTime;
  public final long offset;
  public final long length;
  public final long flags;
  public final float[] weights;
  public final WaveShape shape;

  public WaveformSettings(
      long startTime,
      long endTime,
      long offset,
      long length,
      long flags,
      float[] weights,
      WaveShape shape) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.offset = offset;
    this.length = length;
    this.flags = flags;
    // The weights array is stored as passed, so later writes by the caller show through this
    // object.
    this.weights = weights;
    this.shape = shape;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o == null || getClass() != o.getClass()) return false;
    WaveformSettings that = (WaveformSettings) o;
    // offset and length are compared through PackedValues.equal rather than ==, while the times
    // and flags are compared directly.
    return startTime == that.startTime
        && endTime == that.endTime
        && flags == that.flags
        && PackedValues.equal(offset, that.offset)
        && PackedValues.equal(length, that.length)
        && Arrays.equals(weights, that.weights)
        && shape == that.shape;
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(startTime);
    result = HashCodes.combine(result * 31, 31, endTime);
    result = HashCodes.combine(result, 31, flags);
    result = HashCodes.combine(result, 31, offset);
    result = HashCodes.combine(result, 31, length);
    // Weights add 0 when null. The sum is multiplied by 31 before the shape hash is added, so
    // shape must be non-null.
    result =
        31
            * (result
            + (weights != null ? Arrays.hashCode(weights) : 0));
    result = result + shape.hashCode();
    return result;
  }
}
