package unnamed;

/**
 * Fires when the portal login has not answered in time; a late answer is then ignored because the
 * flag is already set.
 */
class PortalLoginTimeoutTask extends FinishFlagRunnable {
	final ChinaMobileStrategy strategy ;
	PortalLoginTimeoutTask(ChinaMobileStrategy s) {
		this.strategy = s ;
	}
	@Override
	public void onFinished() {
		LogHelper.log(ChinaMobileStrategy.TAG, "connect timeout") ;
		strategy.postResult(3, 3006, "", false);
	}
}
