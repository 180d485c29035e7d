/*
 * Check item that reports type 2 through the inherited timed run, which sleeps briefly, sets
 * passed and publishes that type.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBNetCheckResult;

public class CheckArpTask extends TimedSecurityCheck {
	final NetCheckSecurityTask arpOwner;

	public CheckArpTask(NetCheckSecurityTask owner, NBNetCheckResult result) {
		super(owner);
		this.arpOwner = owner;
		this.result = result;
	}

	@Override
	public int securityType() {
		return 2;
	}
}
