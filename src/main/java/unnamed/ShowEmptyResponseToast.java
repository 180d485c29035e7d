/*
 * Shows a failure toast for a 2xx upload reply whose body is empty, using the uploading task's
 * activity as context.
 */
package unnamed;

import android.widget.Toast;

class ShowEmptyResponseToast implements Runnable {
	final UploadImageTask task;
	 ShowEmptyResponseToast(UploadImageTask task) {
		this.task = task;
	 }
	 @Override
	 public void run() {
		 Toast.makeText(task.activity, "上传图片失败！ " + "服务器返回空", Toast.LENGTH_SHORT).show();
	 }
}
