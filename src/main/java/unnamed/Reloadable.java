/*
 * A Recoverable Callback0 that can also be reset.
 */
package unnamed;

public interface Reloadable extends Recoverable, Callback0 {
		
    void reset();
	
}
