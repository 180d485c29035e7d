/*
 * Timer task that hands one fixed script to the bridge each time the timer fires it.
 */
package unnamed;

import java.util.TimerTask;

class JsScheduledTask extends TimerTask
{
	final ExternalBridge bridge;
	final String script;

	JsScheduledTask(ExternalBridge bridge, String script)
	{
		this.bridge = bridge;
		this.script = script;
	}

	@Override
	public void run()
	{
		bridge.evaluateScript(script);
	}
}
