/*
 * Posted by UploadImageTask to close the activity's progress dialog on its handler.
 */
package unnamed;

class DismissProgressRunnable implements Runnable {
	final UploadImageTask task;
	DismissProgressRunnable(UploadImageTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.activity.dismissProgressDialog();
	}
}
