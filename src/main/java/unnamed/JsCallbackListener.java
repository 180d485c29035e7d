/*
 * Receives the outcome of an API request and, on success, runs the named JavaScript callback
 * through the bridge with the result data; errors and failed results are only logged.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

class JsCallbackListener implements ApiResultCallback {
	
	final ExternalBridge bridge;
	final String callbackName;

	JsCallbackListener(ExternalBridge bridge, String callbackName)
	{
		this.bridge = bridge;
		this.callbackName = callbackName;
	}

	@Override
	public void onError(int errno, String errmsg)
	{
		Logger.d(ExternalBridge.TAG, "sendRequest onError errno=" + errno + "; errmsg=" + errmsg);
	}

	@Override
	public void onResult(CallResult result)
	{
		if ((result != null) && (result.isSuccess()))
		{
			// The data goes inside single quotes, so a callbackName of onData with data abc gives
			// the script onData('abc').
			String callback = this.callbackName + "('" + result.mData + "')";
			Logger.d(ExternalBridge.TAG, "sendRequest callback = " + callback);
			bridge.evaluateScript(callback);
		}
		else
		{
			Logger.d(ExternalBridge.TAG, "sendRequest " + (result != null ? "Resp.errno = " + result.mErrno : "Resp = null"));
		}
	}
}
