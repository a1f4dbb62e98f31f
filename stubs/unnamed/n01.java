// Declaration for kotlinx.coroutines.flow.FlowCollector under the name n01.
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

public interface n01 extends FlowCollector<Object> {
}
