/*
 * Runnable that asks the existing connection manager instance to connect to the stored access
 * point with prompts, using the fragment's activity as the context.
 */
package unnamed;

import com.qihoo.freewifi.fragment.OptionNeedLoginFragment;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ConnectAccessPointTask implements Runnable {
	final OptionNeedLoginFragment fragment;
	final AccessPoint accessPoint;

	public ConnectAccessPointTask(OptionNeedLoginFragment fragment, AccessPoint accessPoint) {
		this.fragment = fragment;
		this.accessPoint = accessPoint;
	}

	@Override
	public void run() {
		WifiConnectionManager.getExistingInstance().connectWithPrompts(
				fragment.getActivity(), accessPoint);
	}
}
