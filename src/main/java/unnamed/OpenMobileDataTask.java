package unnamed;

/**
 * Switches mobile data on off the main thread; the network receiver goes on once data is up.
 */
class OpenMobileDataTask implements Runnable {
	final ChinaMobileStrategy strategy ;
	OpenMobileDataTask(ChinaMobileStrategy s) {
		this.strategy = s ;
	}
	@Override
	public void run() {
		MobileDataUtil.setMobileDataEnabled(strategy.context, true);
	}
}
