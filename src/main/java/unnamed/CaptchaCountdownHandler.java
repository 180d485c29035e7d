/*
 * Counts down a captcha button once per second, holding the activity weakly and stopping once it
 * is gone or finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.valvifen.wallet.pay.QPWalletBaseCaptchaActivity;

import java.lang.ref.WeakReference;

public class CaptchaCountdownHandler extends Handler {
	
	private WeakReference activityRef;
	
	public CaptchaCountdownHandler(QPWalletBaseCaptchaActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
	    if (activityRef.get() == null || ((QPWalletBaseCaptchaActivity) activityRef.get()).isFinishing()) {
	        return;
	    }
	    
	    // msg.what is the seconds left: 60 shows 60 with a suffix and queues 59, and so on down to
	    // 0, which resets the button.
	    if (msg.what > 0) {
	        sendEmptyMessageDelayed(msg.what - 1, 1000L);
	        QPWalletBaseCaptchaActivity.getCaptchaButton((QPWalletBaseCaptchaActivity) activityRef.get())
	                .setText((new StringBuilder(String.valueOf(msg.what))).append("\u79D2").toString());
	    } else {
	        ((QPWalletBaseCaptchaActivity) activityRef.get()).resetCaptchaButton();
	    }
	}
}
