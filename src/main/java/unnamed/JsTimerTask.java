/*
 * Runs one script through the bridge when its timer fires, then cancels that timer and removes its
 * id from the bridge's timers.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

class JsTimerTask extends TimerTask
{
	final ExternalBridge   bridge;
	final String           script;
	final Timer            timer;
	final int              timerId;
	
	JsTimerTask(ExternalBridge bridge, String script, Timer timer, int timerId)
	{
		this.bridge = bridge;
		this.script = script;
		this.timer = timer;
		this.timerId = timerId;
	}

	@Override
	public void run()
	{
		bridge.evaluateScript(this.script);
		this.timer.cancel();
		// The removal holds the bridge's lock and is skipped when timers is null.
		synchronized (bridge)
		{
			if (bridge.timers != null)
				bridge.timers.remove(Integer.valueOf(timerId));
		}
	}
}
