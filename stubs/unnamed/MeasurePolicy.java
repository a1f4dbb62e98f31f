// Stand-in for Compose UI's MeasurePolicy: layouts are not measured here.
package unnamed;

public interface MeasurePolicy {
}
