package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakResponseHandler extends Handler {

	private WeakReference ref;

	WeakResponseHandler(BaseResponseHandler handler) {
		this.ref = new WeakReference(handler);
	}

	@Override
	public void handleMessage(Message msg) {
		BaseResponseHandler service = (BaseResponseHandler) this.ref.get();
		if (service != null)
			service.dispatchMessage(msg);
	}
}
