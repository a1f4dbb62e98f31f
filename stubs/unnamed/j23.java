// Declaration for kotlinx.coroutines.channels.ProducerScope under the name j23.
package unnamed;

import kotlinx.coroutines.channels.ProducerScope;

public interface j23 extends ProducerScope<Object> {
}
