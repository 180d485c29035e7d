package unnamed;

import android.os.AsyncTask;

/**
 * Takes a card for the access point from the card server (the confirm step). The second value of
 * a success is the remaining-time level: 1 shows a one-time warning toast, 2 shows the one-time
 * confirm dialog instead of taking the card. A taken card becomes the strategy's session with its
 * timer; with delayed card-taking the login goes on right after.
 */
class LoginTask extends AsyncTask<Void, Void, Long> implements CardApiCallback {
	final ChinaMobileStrategy strategy ;
	private long startTime ;

	LoginTask(ChinaMobileStrategy s) {
		this.strategy = s ;
	}

	@Override
	protected Long doInBackground(Void... params) {
		LogHelper.log(ChinaMobileStrategy.TAG, "take card") ;
		startTime = System.currentTimeMillis() ;
		CardApi.getCard(strategy.mAccessPoint, strategy.country, strategy.province, strategy.city, true, this) ;
		return null ;
	}

	private int delay() {
		return (int) ((System.currentTimeMillis() - startTime) / 1000) ;
	}

	@Override
	public void onSuccess(Object... args) {
		if (isCancelled()) {
			return ;
		}
		if (args == null || args.length == 0 || !(args[0] instanceof WlanCardInfo)) {
			strategy.collectTakeCard("0", 3002, delay()) ;
			strategy.postResult(1, 3002, "", false) ;
			return ;
		}
		int level = args.length > 1 && args[1] instanceof Integer ? (Integer) args[1] : 0 ;
		if (level == 1 && !PrefsUtil.isTimeWarningShown()) {
			if (strategy.handler != null) {
				strategy.handler.obtainMessage(ChinaMobileStrategy.MSG_SHOW_TOAST,
						"\u4eb2\uff0c\u60a8\u7684\u65f6\u957f\u5df2\u4e0d\u8db330\u5206\u949f\uff0c\u5efa\u8bae\u60a8\u5c3d\u5feb\u53bb\u5151\u6362\u66f4\u591a\u65f6\u957f\u3002").sendToTarget() ;
			}
			PrefsUtil.setTimeWarningShown() ;
		} else if (level == 2 && !PrefsUtil.isPopupShown()) {
			if (strategy.handler != null) {
				strategy.handler.sendEmptyMessage(ChinaMobileStrategy.MSG_CONFIRM_DIALOG) ;
			}
			PrefsUtil.setPopupShown() ;
			return ;
		}
		WlanCardInfo card = (WlanCardInfo) args[0] ;
		card.setAccessPoint(strategy.mAccessPoint) ;
		strategy.session = card ;
		strategy.timer = new TimingSession(card, strategy.context, strategy.mAccessPoint) ;
		LogHelper.log(ChinaMobileStrategy.TAG, "CardInfo : " + card) ;
		strategy.collectTakeCard("1", 0, delay()) ;
		strategy.postResult(1, 3014, "", true) ;
		if (strategy.delayTakeCard && strategy.handler != null) {
			// Queued behind the result on the main looper, so the state is TAKECARDED by then.
			strategy.handler.post(new Runnable() {
				@Override
				public void run() {
					strategy.startLogin() ;
				}
			}) ;
		}
	}

	@Override
	public void onError(int errno, String errmsg) {
		if (isCancelled()) {
			return ;
		}
		LogHelper.log(ChinaMobileStrategy.TAG, "take card error : " + errno + " msg : " + errmsg) ;
		strategy.collectTakeCard("0", errno, delay()) ;
		strategy.postResult(1, errno, errmsg, false) ;
	}
}
