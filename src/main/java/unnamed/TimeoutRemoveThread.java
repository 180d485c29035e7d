/*
 * Runs a thread that waits ten seconds and then hides the floating window through the alarm
 * manager's context.
 */
package unnamed;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeAlarmManager;

public class TimeoutRemoveThread extends Thread {
	final EnvelopeAlarmManager alarmManager;
	public TimeoutRemoveThread(EnvelopeAlarmManager alarmManager) {
		this.alarmManager = alarmManager;
	}
	
	@Override
	public void run() {
		try {
			// 10*1000 ms is ten seconds; if the sleep is interrupted, the error is logged and the
			// window is hidden early.
			sleep(10*1000);
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
		// 移除悬浮窗
		HongbaoFloatWindowManager.hide(EnvelopeAlarmManager.getContext(alarmManager));
		EnvelopeLog.debug("Envelope", "time out and remove float");
	}
}
