/*
 * Receives request lifecycle events through the HttpCallback send methods and turns each one into
 * a Message whose what code selects the matching on... callback in dispatchMessage. In synchronous
 * mode the message is dispatched at once on the calling thread. After setAsyncMode(true) it is
 * sent to the handler instead. Subclasses override the on... hooks, and entityToString and
 * parseJson decode response bodies with this handler's charset.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseHandler implements HttpCallback {

	private WeakResponseHandler handler;

	private boolean asyncMode;

	private String charset;

	private long lastProgressTime = 0L;

	public BaseResponseHandler() {
		this("UTF-8");
	}

	/**
	 * A null or empty encoding falls back to UTF-8, so charset is never empty.
	 */
	public BaseResponseHandler(String encoding) {
		if (TextUtils.isEmpty(encoding))
			this.charset = "UTF-8";
		else
			this.charset = encoding;
	}

	/**
	 * Async mode takes a pooled Message bound to the handler, while a plain Message is enough
	 * otherwise because it is dispatched directly. The varargs array becomes msg.obj, which
	 * dispatchMessage unpacks by position.
	 */
	private Message obtainMessage(int responseMessage, Object... responseData) {
		Message msg = null;
		if (this.asyncMode)
			msg = Message.obtain(this.handler);
		else {
			msg = new Message();
		}
		msg.what = responseMessage;
		msg.obj = responseData;
		return msg;
	}

	// 处理消息
	void dispatchMessage(Message msg) {
		Object[] response = (Object[]) msg.obj;

		// Codes map as 100 start, 101 success, 102 retry, 103 finish, 104 failure, 105 cancel, 106
		// progress, 107 retry progress and 108 custom, and any other code is ignored.
		switch (msg.what) {
		case 101:
			onSuccess((Header[]) response[0], response[1]);
			break;
		case 102:
			onRetry(((Integer) response[0]).intValue());
			break;
		case 103:
			onFinish();
			break;
		case 104:
			onFailure(((Integer) response[0]).intValue(),
					(Exception) response[1]);
			break;
		case 100:
			onStart();
			break;
		case 105:
			onCancel();
			break;
		case 106:
			onProgress(((Integer) response[0]).intValue(),
					((Integer) response[1]).intValue());
			break;
		case 107:
			onRetryProgress(((Integer) response[0]).intValue(),
					((Integer) response[1]).intValue());
			break;
		case 108:
			onCustomMessage((Message) response[0]);
			break;
		}
	}

	private void sendOrDispatch(Message msg) {
		// In async mode a message is dropped when the sending thread has been interrupted.
		if (!this.asyncMode)
			dispatchMessage(msg);
		else if (!(Thread.currentThread().isInterrupted()))
			if (Thread.currentThread().isAlive())
				this.handler.sendMessage(msg);
	}

	protected final String entityToString(HttpEntity entity) throws IOException {
		return EntityUtils.toString(entity, this.charset);
	}

	public void onStart() {
	}

	public abstract void onRetry(int i);

	public void onProgress(int current, int total) {
	}

	public void onFailure(int httpStatus, Exception e) {
	}

	public void onCustomMessage(Message message) {
	}

	/**
	 * Asking for async mode from any thread other than the main looper's thread throws, while sync
	 * mode is accepted from any thread.
	 */
	void setAsyncMode(boolean wait) {
		boolean isMainThread = true;
		Looper looper = Looper.myLooper();
		if ((looper == null) || (Looper.getMainLooper() != looper)) {
			isMainThread = false;
		}
		if (!(isMainThread) && (wait)) {
			LeveledLogger.error("BaseResponseHandler",
							"can not handle the asyncrequest which is not create from mainthread !");
			throw new UnsupportedOperationException(
					"can not handle the asyncrequest which is not create from mainthread !");
		}
		this.handler = new WeakResponseHandler(this);
		this.asyncMode = wait;
	}

	public abstract void onSuccess(Header[] headers, Object responseData);

	/**
	 * Malformed JSON is logged and yields null, so only read failures from entityToString
	 * propagate, as IOException.
	 */
	protected final JSONObject parseJson(HttpEntity entity) throws IOException, JSONException {
		JSONObject respJson = null;
		String resp = entityToString(entity);
		try {
			respJson = new JSONObject(resp);
		} catch (JSONException jsonEx) {
			LeveledLogger.warn("BaseResponseHandler", "wrong json format : "
					+ resp);
			respJson = null;
		}
		return respJson;
	}

	public void onFinish() {
	}

	public void onRetryProgress(int current, int total) {
	}

	@Override
	public final void sendFailure(int httpStatus, Exception e) {
		sendOrDispatch(obtainMessage(104,
				new Object[] { Integer.valueOf(httpStatus), e }));
	}

	@Override
	public void sendSuccess(Header[] headers, Object responseData) {
		sendOrDispatch(obtainMessage(101,
				new Object[] { headers, responseData }));
	}

	public void onCancel() {
	}

	@Override
	public void sendRetry(int retryNo) {
		sendOrDispatch(obtainMessage(102,
				new Object[] { Integer.valueOf(retryNo) }));
	}

	@Override
	public final void sendProgress(int current, int total) {
		// Progress with a non-positive total or a negative current is dropped, and at most one
		// update passes per 1000 ms. Calls at t, t+500 and t+1200 deliver the first and the third.
		if ((total <= 0) || (current < 0))
			return;
		long nowTime = System.currentTimeMillis();
		if (nowTime - this.lastProgressTime < 1000L)
			return;

		this.lastProgressTime = nowTime;
		sendOrDispatch(obtainMessage(106,
				new Object[] { Integer.valueOf(current), Integer.valueOf(total) }));
	}

	@Override
	public final void sendStart() {
		sendOrDispatch(obtainMessage(100,
				new Object[0]));
	}

	@Override
	public final void sendFinish() {
		sendOrDispatch(obtainMessage(103,
				new Object[0]));
	}

	@Override
	public final void sendCancel() {
		sendOrDispatch(obtainMessage(105,
				new Object[0]));
	}
}
