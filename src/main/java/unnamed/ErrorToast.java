/*
 * Posted to the main looper, it shows the server's errmsg as a long toast.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.Application;

final class ErrorToast implements Runnable {
	final String message;
	
	ErrorToast(String message) {
		this.message = message;
	}
	
	@Override
	public void run() {
		Application app = Application.getInstance();
		Toast.makeText(app, message, Toast.LENGTH_LONG).show();
	}
}
