/*
 * Posted after errno 2013, 2006 or 2008 has logged the account out, it shows a fixed
 * invalid-account string as a long toast on the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.qihoo.freewifi.Application;

final class InvalidAccountToast implements Runnable {
	@Override
	public void run() {
		Context ctx = Application.getInstance().getBaseContext();
		String str = ctx.getResources().getString(com.wifi.wn.R.string.account_error_invalid_qt);
		Application app = Application.getInstance();
		Toast.makeText(app, str, Toast.LENGTH_LONG).show();
	}
}
