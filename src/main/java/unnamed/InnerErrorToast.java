/*
 * Shows the formatted generic server-error message, which is built for errno below 1000, as a long
 * toast.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.Application;

final class InnerErrorToast implements Runnable {
	final String message;
	
	InnerErrorToast(String message) {
		this.message = message;
	}
	
	@Override
	public void run() {
		Application app = Application.getInstance();
		Toast.makeText(app, message, Toast.LENGTH_LONG).show();
	}
}
