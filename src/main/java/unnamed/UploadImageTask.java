/*
 * Uploads an image stream on a background thread and reports the outcome to a WebActivity through
 * its handler. run names the file after the user id and the current time, uploads it, dismisses
 * the progress dialog, then walks the JSON reply. A non-empty data.url goes to the activity as a
 * WEB_SELECT_IMAGE_FINISH message, and each failure posts one of the Show…Toast runnables instead.
 * The activity is reached through the inherited weak reference, so nothing is delivered once it is
 * gone, and a cancelled state suppresses the handling of a reply.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.Logger;

import java.io.DataInputStream;

import org.json.JSONObject;

// 上传图片的线程
public class UploadImageTask extends WeakActivityThread {
	/**
	 * Read by HttpUploader.upload; this class never closes it.
	 */
	final DataInputStream stream;
	/**
	 * The toast runnables use this reference for their context and dialog, while the result path
	 * goes through the weak activityRef.
	 */
	final WebActivity activity;
	
	public UploadImageTask(WebActivity activity,final WebActivity activity2,final String url,final DataInputStream stream) {
		super(activity,activity2,url);
		this.activity = activity;
		this.stream = stream;
	}
	
	@Override
	public void run() {
		try {
			// For user 42 at millisecond 1234 the name is 42_1234.jpg, so repeat uploads by one
			// user get distinct names.
			String filename = AccountManager.getInstance().getUserId() + "_" +
			System.currentTimeMillis() + ".jpg";
			// Blocks until the upload ends. The shared state lets a cancel be observed, and the
			// form field is named file.
			UploadResponse response = HttpUploader.upload(url, stream, filename, "file", state);
			if(this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().getHandler() != null) {
				// The dialog is dismissed before the cancel check, so it closes even for a
				// cancelled upload; if upload throws, ShowExceptionToast dismisses it instead.
				this.activityRef.get().getHandler().post(new DismissProgressRunnable(this));
			}
			if (!state.cancelled) {
				Logger.d(WebActivity.TAG, "UploadShopImage return = " + response);
				// Only 2xx codes go on to parse the body, so 200 and 299 pass and 300 falls
				// through to the response-code toast.
				if (response.statusCode >= 200 && response.statusCode < 300) {
					if (!TextUtils.isEmpty(response.message)) {
						// A body that is not JSON throws here and ends in the exception toast.
						JSONObject jo = new JSONObject(response.message);
						// errno must be the string "0"; optString turns a missing errno into an
						// empty string, which fails this check.
						if ("0".equals(jo.optString("errno"))) {
							JSONObject joResult = jo.optJSONObject("data");
							if (null != joResult) {
								String href = joResult.optString("url");
								if (!TextUtils.isEmpty(href)) {
									Logger.d(WebActivity.TAG, "UploadShopImage successful; ResponseMessage = " + response.message);
									if(this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().getHandler() != null) {
										// The URL reaches the activity as a handler message with
										// the href in obj, not as a posted runnable.
										Message msg = new Message();
										msg.what = WebActivity.WEB_SELECT_IMAGE_FINISH;
										msg.obj = href;
										this.activityRef.get().getHandler().sendMessage(msg);
									}
								} else {
									if(this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().getHandler() != null) {
										this.activityRef.get().getHandler().post(new ShowUploadFailureToast(this,response));
									}
									Logger.d(WebActivity.TAG, "UploadShopImage failed; ResponseMessage = " + response.message);
								}
							} else {
								if(this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().getHandler() != null) {
									this.activityRef.get().getHandler().post(new ShowUploadFailureDetailToast(this,response));
								}
								Logger.d(WebActivity.TAG, "UploadShopImage failed; ResponseMessage = " + response.message);
							}
						} else {
							if(this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().getHandler() != null) {
								this.activityRef.get().getHandler().post(new ShowErrnoToast(this,jo));
							}
							Logger.d(WebActivity.TAG, "UploadShopImage failed; ResponseMessage = " + response.message);
						}
					} else {
						if(this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().getHandler() != null) {
							this.activityRef.get().getHandler().post(new ShowEmptyResponseToast(this));
						}
						Logger.d(WebActivity.TAG, "UploadShopImage failed; ResponseMessage = null");
					}
				} else {
					if(this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().getHandler() != null) {
						this.activityRef.get().getHandler().post(new ShowServerResponseToast(this,response));
					}
					Logger.d(WebActivity.TAG, "UploadShopImage failed; ResponseCode = " + response.statusCode);
				}
			}
		} catch (Exception e) {
			// Catches any failure from naming, uploading or parsing, and reports it even when the
			// state was cancelled.
			e.printStackTrace();
			Logger.d(WebActivity.TAG, "UploadShopImage failed;  Exception");
			if(this.activityRef != null && this.activityRef.get() != null && this.activityRef.get().getHandler() != null) {
				this.activityRef.get().getHandler().post(new ShowExceptionToast(this,e));
			}
		}
	}
}
