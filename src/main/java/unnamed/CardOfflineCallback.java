/*
 * Handles the result of a card offline request for its owning task. The boolean result and the
 * error details are only logged, and both outcomes take the same path: log out through the task's
 * owner, then fall back to the confirm task.
 */
package unnamed;

class CardOfflineCallback implements ResultCallback5 {
	final CheckOfflineTask owner ;
	CardOfflineCallback(CheckOfflineTask owner) {
		this.owner = owner  ;
	}
		@Override
		public void onSuccess(Object... result) {
			boolean isSuccess = (Boolean) result[0];
			LogHelper.log(CardConnectStrategy.TAG, "Card.offline success, result ; " + isSuccess);
			owner.owner.logout();
			// The confirm task starts when there is no online task or when its logout returns
			// false.
			if (owner.owner.onlineTask == null || owner.owner.onlineTask.logout() == false) {
				owner.owner.startConfirmTask();
			}
		}

		@Override
		public void onError(int errorCode, String errorMessage) {
			LogHelper.log(CardConnectStrategy.TAG, "Card.offline error, code : " + errorCode + " msg : " + errorMessage);
			owner.owner.logout();
			if (owner.owner.onlineTask == null || owner.owner.onlineTask.logout() == false) {
				owner.owner.startConfirmTask();
			}
		}
	}
