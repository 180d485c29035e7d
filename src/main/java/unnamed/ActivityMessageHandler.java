/*
 * Handler that passes only the arg1 field of each message to the activity's onHandlerMessage; it
 * uses the no-argument Handler constructor, so it runs on the looper of the thread that creates
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.mobilesafe.demo.accessibility.AccessiBilityActivity;

public class ActivityMessageHandler extends Handler {

	final AccessiBilityActivity activity;

	public ActivityMessageHandler(final AccessiBilityActivity accessibilityActivity) {
		activity = accessibilityActivity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.onHandlerMessage(message.arg1);
	}
}
