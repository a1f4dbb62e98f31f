/*
 * A Recoverable Callback0 that can also be reset.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface Reloadable extends Recoverable, Function1 {
		
    void reset();
	
}
