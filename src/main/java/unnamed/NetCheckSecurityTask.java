/*
 * Runs the network security scan as an AsyncTask. The constructor builds five check items that
 * share one result object, in the order DNS, ARP, fake, phishing, encryption. doInBackground runs
 * them in sequence on the worker thread, and each item OR-s its flag bit into the result and
 * publishes its type code as progress. The outcome, 0 or -10, is written into the result and
 * handed to the listener on completion or cancellation.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;

public class NetCheckSecurityTask extends AsyncTask<Void, Integer, Integer> {
	static final String TAG = ClassNames.getNBNetCheckSecurityTaskName();
	Context context;
	AccessPoint accessPoint;
	private NetCheckListener listener;
	private NBNetCheckResult result;
	private ArrayList<SecurityCheckItem> checks = new ArrayList<SecurityCheckItem>();

	public NetCheckSecurityTask(Context context, AccessPoint accessPoint, NetCheckListener listener, NBNetCheckResult result) {
		this.context = context;
		this.accessPoint = accessPoint;
		this.listener = listener;
		this.result = result;
		checks.add(new CheckDnsTask(this, result));
		checks.add(new CheckArpTask(this, result));
		checks.add(new CheckFakeTask(this, result));
		checks.add(new CheckPhishingTask(this, result));
		checks.add(new CheckEncryptionTask(this, result));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// Cancellation or an interrupt before or between checks returns -10, and a failed check
		// ends the loop at once; for example, a missing DNS asset stops the scan before the ARP
		// check runs.
		if (isCancelled() || Thread.currentThread().isInterrupted()) return -10;
		boolean passed = true;
		for (SecurityCheckItem check : checks) {
			check.run();
			if (!check.passed) {
				passed = false;
				break;
			}
			if (isCancelled() || Thread.currentThread().isInterrupted()) return -10;
		}
		return passed ? 0 : -10;
	}

	@Override
	protected void onPostExecute(Integer ret) {
		if (!isCancelled()) {
			Logger.d(TAG, "NBNetCheckSecurityTask onPostExecute: " + ((ret == 0) ? "ok" : "failed"));
			reportResult(ret);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Each check publishes a single value, so only values[0] is logged.
		Logger.d(TAG, "NBNetCheckSecurityTask onProgressUpdate: " + typeName(values[0]));
	}

	/**
	 * Also called from onCancelled; with a null listener only the code is recorded.
	 */
	public void reportResult(int ret) {
		result.resRunSecutiry = ret;
		if (listener != null)
			listener.onResult(result);
	}

	// lets the check items, which are not AsyncTask subclasses, publish progress
	void publishCheckProgress(Integer... values) {
		publishProgress(values);
	}

	@Override
	protected void onCancelled() {
		Logger.d(TAG, "CheckSecurityTask onCancelled: ");
		reportResult(-10);
	}

	/**
	 * Maps progress codes 1, 2, 4, 8 and 16 to names; any other value, such as the base default 0,
	 * logs as "null".
	 */
	private String typeName(int type) {
		String name = "null";
		switch (type) {
		case 16:
			name = "ENCRYPTION";
			break;
		case 8:
			name = "FISH";
			break;
		case 4:
			name = "FAKE";
			break;
		case 2:
			name = "ARP";
			break;
		case 1:
			name = "DNS";
			break;
		}
		return name;
	}
}
