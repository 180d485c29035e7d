package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Base of the wallet's response callbacks. A reply is the envelope
 * {result_code, result_msg, record}: "0000" goes to onRecord, any other code to onBusinessError
 * (when the subclass asked for custom handling) or to onError(102, result_msg). Network failures
 * arrive as a status code through onRetry, which turns the code into a message for onError.
 */
public class WalletResponseHandler extends JsonObjectResponseHandler {

	/** The context of the request that carries this handler; set when the request is sent. */
	protected Context context;

	/** True: business errors go to onBusinessError instead of onError. */
	boolean useCustomHandling;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public WalletResponseHandler() {
		this(false);
	}

	public WalletResponseHandler(boolean useCustomHandling) {
		this.useCustomHandling = useCustomHandling;
	}

	@Override
	public void onJsonSuccess(Header[] headers, JSONObject response) {
		if (response == null) {
			onRetry(8);
			return;
		}
		String resultCode = response.optString("result_code");
		if (TextUtils.equals(resultCode, "0000")) {
			mainHandler.post(new ResponseRunnable(this, response));
		} else {
			mainHandler.post(new ResultMessageRunnable(this, response, resultCode));
		}
	}

	@Override
	public void onFailure(int statusCode, Exception e) {
		onRetry(statusCode);
	}

	/**
	 * Failure with a status code of the HTTP stack (3 timeout, 4 connection, 5 bad data,
	 * 6 SSL, 7 no network, 8 bad reply).
	 */
	@Override
	public void onRetry(int statusCode) {
		String message;
		switch (statusCode) {
		case 3:
			message = "网络连接超时，请稍后重试";
			break;
		case 5:
			message = "数据解析失败，请稍后重试";
			break;
		case 6:
			message = "安全连接失败，请稍后重试";
			break;
		case 7:
			message = "网络不可用，请检查网络设置";
			break;
		case 8:
			message = "服务器返回数据异常，请稍后重试";
			break;
		default:
			message = "网络请求失败，请稍后重试";
			break;
		}
		onError(statusCode, message);
	}

	/**
	 * A reply with result_code "0000".
	 */
	public void onRecord(JSONObject response) {
	}

	public void onError(int errorCode, String errorMessage) {
		LeveledLogger.debug("QPWalletBaseResponseHandler", "error " + errorCode + ": " + errorMessage);
	}

	public void onBusinessError(String resultCode, String resultMessage, JSONObject response) {
		LeveledLogger.debug("QPWalletBaseResponseHandler", "business error " + resultCode + ": " + resultMessage);
	}
}
