package unnamed;

/**
 * Carries a result to the main thread and hands it to handleResult.
 */
class PostResultTask implements Runnable {
	final ChinaMobileStrategy strategy ;
	final int section ;
	final int detail ;
	final String errMsg ;
	final boolean success ;
	PostResultTask(ChinaMobileStrategy s, int section, int detail, String errMsg, boolean success) {
		this.strategy = s ;
		this.section = section ;
		this.detail = detail ;
		this.errMsg = errMsg ;
		this.success = success ;
	}
	@Override
	public void run() {
		strategy.handleResult(section, detail, errMsg, success);
	}
}
