package unnamed;

/**
 * The process-wide uncaught-exception handler of the wallet: the page's own handler is told
 * first, then the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private final Thread.UncaughtExceptionHandler previous;

	private Thread.UncaughtExceptionHandler handler;

	private CrashHandler() {
		previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	/** Installs the handler on first use; the given handler replaces the one told first. */
	public static synchronized CrashHandler getInstance(Thread.UncaughtExceptionHandler handler) {
		if (instance == null) {
			instance = new CrashHandler();
			Thread.setDefaultUncaughtExceptionHandler(instance);
		}
		instance.handler = handler;
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (handler != null) {
			handler.uncaughtException(thread, ex);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
