/*
 * Dispatches UI requests posted to the strategy's handler: it shows a long toast of msg.obj as
 * text or opens one of three dialogs with the strategy's context. The work runs on the looper
 * given at construction, which is the main looper in ChinaMobileStrategy. Unknown message codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.freewifi.utils.Util;

class MessageHandler extends Handler {
	final ChinaMobileStrategy strategy ;
	MessageHandler(ChinaMobileStrategy ch, Looper looper) {
		super(looper) ;
		this.strategy = ch ;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ChinaMobileStrategy.MSG_SHOW_TOAST:
			// String.valueOf turns a null msg.obj into the text "null" instead of throwing.
			Util.showToastLong(strategy.context, String.valueOf(msg.obj));
			break;
		case ChinaMobileStrategy.MSG_CONFIRM_DIALOG:
			strategy.showConfirmDialog(strategy.context);
			break;
		case ChinaMobileStrategy.MSG_IRAN3:
			strategy.showOfflineDialog(strategy.context);
			break;
		case ChinaMobileStrategy.MSG_LOGIN_DIALOG:
			strategy.showLoginDialog(strategy.context);
			break;

		}
	}
}
