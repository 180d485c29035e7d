/*
 * Shows the reply's errno in a failure toast when the upload's JSON errno is not "0"; a missing
 * errno prints as empty.
 */
package unnamed;

import android.widget.Toast;

import org.json.JSONObject;

class ShowErrnoToast implements Runnable {
	final UploadImageTask task;
	final JSONObject json;
	 ShowErrnoToast(UploadImageTask task,JSONObject json) {
		this.task = task;
		 this.json = json;
	 }
	 @Override
	 public void run() {
		 Toast.makeText(task.activity, "上传图片失败！ " + "errno = " + json.optString("errno"), Toast.LENGTH_SHORT).show();
	 }
}
