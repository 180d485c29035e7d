/*
 * Mirrors the fake check for phishing: a set isPhishing flag OR-s bit 8 into the shared result,
 * then progress type 8 is published.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.utils.Logger;

public class CheckPhishingTask extends TimedSecurityCheck {
	final NetCheckSecurityTask phishingOwner;

	public CheckPhishingTask(NetCheckSecurityTask owner, NBNetCheckResult result) {
		super(owner);
		this.phishingOwner = owner;
		this.result = result;
	}

	/**
	 * Replaces the inherited timed run, so securityType plays no part in this item's progress
	 * value.
	 */
	@Override
	public void run() {
		try {
			if (phishingOwner.accessPoint.apInfo() != null && phishingOwner.accessPoint.apInfo().isPhishing) {
				result.resSecurityDetail |= 8;
			}
			Thread.sleep(5);
			passed = true;
		} catch (InterruptedException e) {
			Logger.d(NetCheckSecurityTask.TAG, "hoo!!! interrupted");
			passed = false;
		}
		phishingOwner.publishCheckProgress(new Integer[] { 8 });
	}
}
