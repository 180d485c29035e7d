/*
 * Default check run: a 5 ms sleep sets passed unless interrupted, then securityType is published
 * as progress. Subclasses override securityType, and the base value 0 logs as "null".
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

public abstract class TimedSecurityCheck extends SecurityCheckItem {
	final NetCheckSecurityTask timedOwner;

	public TimedSecurityCheck(NetCheckSecurityTask owner) {
		super(owner);
		this.timedOwner = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(5);
			passed = true;
		} catch (InterruptedException e) {
			Logger.d(NetCheckSecurityTask.TAG, "hoo!!! interrupted: " + securityType());
			passed = false;
		}
		timedOwner.publishCheckProgress(new Integer[] { securityType() });
	}

	public int securityType() {
		return 0;
	}
}
