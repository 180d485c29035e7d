package unnamed;

/**
 * Success and error are handled the same way: stop the offline timeout, then stop the supplier
 * unless the timeout has already fired (it stops the supplier itself).
 */
class CardOfflineCallback implements CardApiCallback {
	final CheckOfflineTask owner ;
	CardOfflineCallback(CheckOfflineTask owner) {
		this.owner = owner  ;
	}
		@Override
		public void onSuccess(Object... result) {
			// result[0] must be a non-null Boolean; anything else throws.
			boolean isSuccess = (Boolean) result[0];
			LogHelper.log(ChinaNetConnectStrategy.TAG, "Card.offline success, result ; " + isSuccess);
			owner.owner.stopPolling();
			if (owner.owner.pollTimeout == null || owner.owner.pollTimeout.isFinished() == false) {
				owner.owner.notifyRefresh();
			}
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			LogHelper.log(ChinaNetConnectStrategy.TAG, "Card.offline error, code : " + errorCode + " msg : " + errorMessage);
			owner.owner.stopPolling();
			if (owner.owner.pollTimeout == null || owner.owner.pollTimeout.isFinished() == false) {
				owner.owner.notifyRefresh();
			}
		}
	}
