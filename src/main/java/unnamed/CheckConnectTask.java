package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.nb.shanghu.utils.HttpUtil;

/**
 * Checks, off the main thread, whether the network is already open (no portal redirect). An open
 * network with a card in hand resumes the timed session; otherwise the login starts. The running
 * mark of the strategy is cleared when the task ends or is cancelled.
 */
class CheckConnectTask extends AsyncTask<Void, Void, Boolean> {
	final ChinaMobileStrategy strategy ;

	CheckConnectTask(ChinaMobileStrategy s) {
		this.strategy = s ;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String portal = HttpUtil.get302Loc() ;
		return portal != null && portal.length() == 0 && NetworkUtil.isWifiConnected(strategy.context) ;
	}

	@Override
	protected void onPostExecute(Boolean online) {
		strategy.checkRunning.set(false) ;
		LogHelper.log(ChinaMobileStrategy.TAG, "check connect, online : " + online) ;
		if (online && strategy.session != null) {
			strategy.restoreTiming() ;
			strategy.postResult(3, 3015, "", true) ;
		} else {
			strategy.startLogin() ;
		}
	}

	@Override
	protected void onCancelled() {
		strategy.checkRunning.set(false) ;
	}
}
