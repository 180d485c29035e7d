/*
 * A single action callback with no arguments and no result.
 */
package unnamed;

public interface SimpleCallback {

	void onAction();
	
}
