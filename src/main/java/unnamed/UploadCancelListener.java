/*
 * Cancel listener for the upload progress dialog. It marks the activity's current upload as
 * cancelled, so UploadImageTask drops the result after the upload returns.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.WebActivity;

/**
 * 进度框里面的“取消”
 */
public class UploadCancelListener implements DialogInterface.OnCancelListener {
	final WebActivity activity;
	
	public UploadCancelListener(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.mUploadThread != null) {
			activity.mUploadThread.state.cancelled = true;
		}
	}
}
