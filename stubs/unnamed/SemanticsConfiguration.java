// Stand-in for Compose UI's SemanticsConfiguration.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemanticsConfiguration {
    public final Map values = new LinkedHashMap();
}
