/*
 * Base for scan checks: run sets passed, which the owner reads; subclasses assign result.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBNetCheckResult;

public abstract class SecurityCheckItem {
	NBNetCheckResult result;
	final NetCheckSecurityTask owner;
	boolean passed;

	public SecurityCheckItem(NetCheckSecurityTask owner) {
		this.owner = owner;
	}
	
	public abstract void run();
}
