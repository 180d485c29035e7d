package unnamed;

/**
 * Fires when the portal logout has not answered in time: the session is stopped locally and the
 * offline step fails.
 */
class LogoutTimeoutTask extends FinishFlagRunnable {
	final ChinaMobileStrategy strategy ;
	LogoutTimeoutTask(ChinaMobileStrategy s) {
		this.strategy = s ;
	}
	@Override
	public void onFinished() {
		LogHelper.log(ChinaMobileStrategy.TAG, "logout timeout") ;
		strategy.forceDisconnect();
		strategy.postResult(4, 3017, null, false);
	}
}
