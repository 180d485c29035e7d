/*
 * Shows the HTTP status code in a failure toast when the upload reply falls outside the 2xx range.
 */
package unnamed;

import android.widget.Toast;

class ShowServerResponseToast implements Runnable {
	final UploadImageTask task;
	final UploadResponse response;
	 ShowServerResponseToast(UploadImageTask task,UploadResponse response) {
		this.task = task;
		 this.response = response;
	 }
	 @Override
	 public void run() {
		 Toast.makeText(task.activity, "上传图片失败！ " + "服务器响应：" + response.statusCode, Toast.LENGTH_SHORT).show();
	 }
}
