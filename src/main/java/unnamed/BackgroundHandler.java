package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Lazily starts one HandlerThread, so all posted work runs in order on that one thread. The thread
 * is never quit.
 */
public final class BackgroundHandler {

	private static Handler handler = null;
	private static Object lock = new Object();

	public static final boolean postDelayed(Runnable runnable, long delayMillis) {
		ensureHandler();
		return handler.postDelayed(runnable, delayMillis);
	}

	private static final void ensureHandler() {
		// The lock ensures concurrent first calls create only one thread.
		synchronized (lock) {
			if (handler == null) {
				HandlerThread thread = new HandlerThread("ad-handler-thread");
				thread.start();
				handler = new Handler(thread.getLooper());
			}
		}
	}
}
