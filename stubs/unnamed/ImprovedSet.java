// Declaration for Guava's Sets.ImprovedAbstractSet.
package unnamed;

import java.util.AbstractSet;

public abstract class ImprovedSet extends AbstractSet {
}
