/*
 * Supplies the current account credentials and starts a login activity identified by a request
 * code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AccountProvider {
		QpAccountInfo getAccountInfo(Context context);
		void startLogin(Activity activity, int requestCode);
}
