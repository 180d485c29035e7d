package unnamed;

import android.os.AsyncTask;

/**
 * Tells the card server that the card goes offline, then logs out on the portal (the strategy's
 * logout picks the route by link mode and posts the offline result).
 */
class DisconnectTask extends AsyncTask<Void, Void, Long> implements CardApiCallback {
	final ChinaMobileStrategy strategy ;

	DisconnectTask(ChinaMobileStrategy s) {
		this.strategy = s ;
	}

	@Override
	protected Long doInBackground(Void... params) {
		strategy.unregisterNetworkReceiver() ;
		if (strategy.session != null) {
			CardApi.offline(strategy.session, this) ;
		}
		if (!isCancelled()) {
			strategy.logout() ;
		}
		return null ;
	}

	@Override
	public void onSuccess(Object... args) {
		LogHelper.log(ChinaMobileStrategy.TAG, "Card.offline success") ;
	}

	@Override
	public void onError(int errno, String errmsg) {
		LogHelper.log(ChinaMobileStrategy.TAG, "Card.offline error, code : " + errno + " msg : " + errmsg) ;
	}
}
