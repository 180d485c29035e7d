package unnamed;

import com.valvifen.wallet.QPWalletBaseActivity;

/**
 * Uncaught-exception handler of the wallet pages: logs the crash and closes the wallet pages
 * that are open, so the app is not left on a broken wallet screen.
 */
public class WalletExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final QPWalletBaseActivity activity;

	public WalletExceptionHandler(QPWalletBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LeveledLogger.errorWithThrowable("QPWalletCrash", "uncaught exception in " + activity.getClass().getSimpleName(), ex);
		QPWalletBaseActivity.resetActivityStack();
	}
}
