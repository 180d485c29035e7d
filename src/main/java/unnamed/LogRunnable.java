/*
 * Writes one message to the debug log under a fixed tag when run; the bridge field is not read
 * here.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

class LogRunnable implements Runnable
{
	final ExternalBridge bridge;
	final String           message;
	
	LogRunnable(ExternalBridge bridge, String message)
	{
		this.bridge = bridge;
		this.message = message;
	}

	@Override
	public void run()
	{
		Logger.d("JavaScriptInterface_log", this.message);
	}
}
