/*
 * Posted to the main looper for errno 9000–9999, it shows the server's message in a dialog.
 */
package unnamed;

import com.qihoo.freewifi.Application;

final class ErrorDialogTask implements Runnable {
	final String message;
	
	ErrorDialogTask(String message) {
		this.message = message;
	}
	
	@Override
	public void run() {
		DialogHelper.showMessage(Application.getInstance(),
				message,
				new ErrorDialogListener(this));
	}
}
