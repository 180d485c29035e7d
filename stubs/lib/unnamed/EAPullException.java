/*
 * Stand-in for the ad-apps download engine's exception (outside native download library, not
 * served by any package registry). Unchecked, as callers catch it around code that may not throw.
 */
package unnamed;

public class EAPullException extends RuntimeException {

	public EAPullException(String message) {
		super(message);
	}
}
