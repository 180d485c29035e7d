/*
 * Flags an open, untrusted access point: when the owner's access point equals
 * CarrierLookup.DEFAULT by identify, has security 0 and is not trusted by ApSecurityChecker, bit
 * 16 is OR-ed into the shared result.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

public class CheckEncryptionTask extends SecurityCheckItem {
	final NetCheckSecurityTask encryptionOwner;

	public CheckEncryptionTask(NetCheckSecurityTask owner, NBNetCheckResult result) {
		super(owner);
		this.encryptionOwner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		Logger.d(NetCheckSecurityTask.TAG, "CheckEncryptionTask enter");
		try {
			AccessPoint accessPoint = encryptionOwner.accessPoint;
			if (accessPoint != null && CarrierLookup.DEFAULT.equals(accessPoint.getIdentify())
					&& accessPoint.security() == 0 && !ApSecurityChecker.getInstance().isTrusted(accessPoint))
				result.resSecurityDetail |= 16;
			// The 5 ms sleep is the only interruption point; an interrupt fails the item, but
			// progress type 16 is still published below.
			Thread.sleep(5);
			this.passed = true;
		} catch (InterruptedException e) {
			Logger.d(NetCheckSecurityTask.TAG, "hoo!!! interrupted");
			this.passed = false;
		}
		encryptionOwner.publishCheckProgress(new Integer[] { 16 });
		Logger.d(NetCheckSecurityTask.TAG, "CheckEncryptionTask exit: " + result.resSecurityDetail);
	}
}
