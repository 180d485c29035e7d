/*
 * Passes loaded text back to a script by calling the function named in its params with the text as
 * one quoted string argument.
 */
package unnamed;

import android.text.TextUtils;

class JsRequestListener implements JsonResultCallback {
	final ExternalBridge bridge;
	final JsCallbackParams params;

	JsRequestListener(ExternalBridge bridge, JsCallbackParams jsParams)
	{
		this.bridge = bridge;
		this.params = jsParams;
	}

	@Override
	public void onLoadFailed()
	{
	}

	@Override
	public void onLoadSucceeded(String data)
	{
		// Null or empty text calls nothing, the same as a failed load.
		if (!TextUtils.isEmpty(data))
		{
			String callback = this.params.functionName + "('" + data + "')";
			bridge.evaluateScript(callback);
		}
	}
}
