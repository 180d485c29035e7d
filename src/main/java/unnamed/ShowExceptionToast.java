/*
 * Shows the exception's message in a toast and dismisses the progress dialog, which stays open
 * when the upload call itself threw.
 */
package unnamed;

import android.widget.Toast;

class ShowExceptionToast implements Runnable {
	final UploadImageTask task;
	final Exception exception;
	 ShowExceptionToast(UploadImageTask task,Exception exception) {
		this.task = task;
		 this.exception = exception;
	 }
	 @Override
	 public void run() {
		 Toast.makeText(task.activity, "上传图片失败！ " + "异常原因 " + exception.getMessage(), Toast.LENGTH_SHORT).show();
		task.activity.dismissProgressDialog();
	 }
}
