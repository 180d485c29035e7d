/*
 * Copies the access point's fake flag into bit 4 of the shared result, then publishes progress
 * type 4 whether or not the sleep was interrupted.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.utils.Logger;

public class CheckFakeTask extends SecurityCheckItem {
	final NetCheckSecurityTask fakeOwner;

	public CheckFakeTask(NetCheckSecurityTask owner, NBNetCheckResult result) {
		super(owner);
		this.fakeOwner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		try {
			// The owner's accessPoint must be non-null here; a missing apInfo just leaves bit 4
			// clear.
			if (fakeOwner.accessPoint.apInfo() != null && fakeOwner.accessPoint.apInfo().isFake) {
				result.resSecurityDetail |= 4;
			}
			Thread.sleep(5);
			passed = true;
		} catch (InterruptedException e) {
			Logger.d(NetCheckSecurityTask.TAG, "hoo!!! interrupted");
			passed = false;
		}
		fakeOwner.publishCheckProgress(new Integer[] { 4 });
		Logger.d(NetCheckSecurityTask.TAG, "CheckFakeTask exit: " + result.resSecurityDetail);
	}
}
