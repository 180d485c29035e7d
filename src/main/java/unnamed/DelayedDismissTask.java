/*
 * ClaimResultCallback posts this 2000 ms after a successful claim to finish the share flow on its
 * fragment.
 */
package unnamed;

import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;

class DelayedDismissTask implements Runnable {
	final ClaimResultCallback owner;

	DelayedDismissTask(ClaimResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		OptionCheckAccessPointFragment.reportAndFinishShareOf(owner.fragment);
	}
}
