/*
 * Shows the raw reply body in a failure toast when the data object exists but its url is empty.
 */
package unnamed;

import android.widget.Toast;

class ShowUploadFailureToast implements Runnable {
	final UploadImageTask task;
	final UploadResponse response;
	 ShowUploadFailureToast(UploadImageTask task,UploadResponse response) {
		this.task = task;
		 this.response = response;
	 }
	 @Override
	 public void run() {
		 Toast.makeText(task.activity, "上传图片失败！ " + "ResponseMessage = " + response.message, Toast.LENGTH_SHORT).show();
	 }
}
