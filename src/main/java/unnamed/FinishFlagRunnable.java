/*
 * Runnable that sets an atomic finished flag, then calls an overridable onFinished hook;
 * isFinished polls it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class FinishFlagRunnable implements Runnable {
	private AtomicBoolean finished = new AtomicBoolean();

	@Override
	public void run() {
		finished.set(true);
		onFinished();
	}

	public void onFinished() {
	}

	public boolean isFinished() {
		return finished.get();
	}
}
