/*
 * Tracks the used time of a card session. connect records the start time and starts a timer that
 * ticks once a minute. Each tick adds the time since the last sync to TimeCardUtils' used time,
 * and when TimeCardUtils reports no minutes left, the tick runs the timeout callback or
 * disconnects. restore resumes ticking from the stored sync time. disconnect cancels the timer,
 * tells TimeCardUtils and unregisters the time-change receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.Timer;
import java.util.TimerTask;

public class SessionTimer implements Parcelable {
	static final String TAG = LogTags.sessionTimer();
	public static Parcelable.Creator<SessionTimer> CREATOR = new SessionTimerCreator();

	protected AccessPoint accessPoint;
	/**
	 * 1 means connected and 2 disconnected; a new instance starts at 0.
	 */
	public int state;
	private long duration;
	long startTime;
	private String cardNum;

	private Timer timer = null;
	private TimerTask timerTask = null;
	private Runnable onTimeout;
	private boolean receiverRegistered = false;

	private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);

	public SessionTimer() {
	}

	public SessionTimer(Parcel source) {
		readFromParcel(source);
	}

	public void setCallback(Runnable callback) {
		onTimeout = callback;
	}

	/**
	 * The first tick fires at once (delay 0). With no stored sync time it measures from startTime,
	 * and a gap under one second adds 0 seconds but still moves the sync time forward.
	 */
	public void connect() {
		Logger.d(TAG, "connect " + cardNum);
		state = 1;
		startTime = now();
		TimeCardUtils.setConnectTime(startTime);
		startTimer(0);
		registerTimeReceiver();
	}

	public void setAccessPoint(AccessPoint paramAccessPoint) {
		accessPoint = paramAccessPoint;
	}

	public static boolean hasSyncedTime() {
		Logger.d(TAG, "getUsedToSynTime(): " + TimeCardUtils.getUsedToSyncTime());
		return TimeCardUtils.getUsedToSyncTime() > 0;
	}

	/**
	 * Example: 150000 ms since the last sync gives timeLeft 30000 and time2Cut 120000. So 120
	 * seconds are added, the sync time becomes now minus 30000, and the next tick fires 30000 ms
	 * later, one minute after that sync point. Nothing happens when no sync time is stored.
	 */
	public void restore() {
		Logger.d(TAG, "restore");
		long lastSynctime = TimeCardUtils.getUsedToSyncTime();
		if (lastSynctime > 0) {
			long now = now();
			long timeElapsed = now - lastSynctime;
			long timeLeft = timeElapsed % 60000;
			long time2Cut = timeElapsed - timeLeft;
			long timeSync = now - timeLeft;
			reportCutTime(time2Cut, timeSync);
			Logger.d(TAG, "timeElapsed: " + timeElapsed + " timeLeft: "
					+ timeLeft + " time2Cut: " + time2Cut + " now: " + now);
			state = 1;
			this.startTime = TimeCardUtils.getConnectTime();
			startTimer(60000 - timeLeft);
			registerTimeReceiver();
		}
	}

	public boolean isConnected() {
		return state == 1;
	}

	public long getDuration() {
		updateDuration();
		Logger.d(
				TAG,
				"getDuration: " + duration + " min: "
						+ Util.getTimeByMillis(duration));
		return duration;
	}

	// Session elapsed time since connect to AccessPoint
	private void updateDuration() {
		if ((isConnected()) && (startTime > 0L))
			duration = (now() - this.startTime);
	}

	public void disconnect() {
		Logger.d(TAG, "disconnect " + cardNum);
		updateDuration();
		state = 2;
		duration = 0;
		clearSession();
		TimeCardUtils.logTimeDebug();
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String paramString) {
		cardNum = paramString;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written in the same order readFromParcel reads: cardNum, startTime, duration, state. The
	 * timer, callback, access point and receiver flag are not carried over.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(cardNum);
		parcel.writeLong(startTime);
		parcel.writeLong(duration);
		parcel.writeInt(state);
	}

	protected void readFromParcel(Parcel source) {
		cardNum = source.readString();
		startTime = source.readLong();
		duration = source.readLong();
		state = source.readInt();
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again. That is why cancelTimer drops it and
	 * scheduleTicks creates a new one.
	 */
	synchronized void startTimer(long delay) {
		cancelTimer();
		scheduleTicks(delay);
	}

	private void scheduleTicks(long delay) {
		if (timer == null)
			timer = new Timer();

		timerTask = new SessionTimerTask(this);
		timer.schedule(timerTask, delay, 60000);
	}

	/**
	 * Runs on the Timer's background thread. With a callback set, only the timer is stopped and
	 * the callback decides the rest. Without one, both the session and the Wi-Fi connection are
	 * disconnected.
	 */
	void onTimerTick() {
		if (TimeCardUtils.getRemainMinutes() <= 0) {
			Logger.d(TAG, "no minute: " + accessPoint);

			Runnable callback = onTimeout;
			if (callback != null) {
				callback.run();
				cancelTimer();
			} else {
				disconnect();
				WifiConnectionManager.getExistingInstance().disconnect();
			}
		} else {
			long currRealTime = now();
			long timeLastSync = TimeCardUtils.getUsedToSyncTime();
			// Measured from the last sync, or from startTime when none is stored.
			long timeDiffWithLastSync = currRealTime
					- (timeLastSync <= 0 ? startTime : timeLastSync);
			// negative when the clock has been set back
			if (timeDiffWithLastSync < 0)
				timeDiffWithLastSync = 60 * 1000; // set a default value
			reportCutTime(timeDiffWithLastSync, currRealTime);
		}
	}

	static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * @param cutTime
	 *            time to be recorded
	 * @param timeSync
	 *            time when the cut action performed
	 */
	private void reportCutTime(long cutTime, long timeSync) {
		Logger.d(TAG, "cut time: " + cutTime + ", timeSync: " + timeSync
				+ ", cardNum: " + cardNum);
		// A zero cut returns before the sync time is stamped.
		if (cutTime == 0)
			return;
		// cutTime is in milliseconds and is added as whole seconds; for example, 61500 ms adds 61.
		TimeCardUtils.addUsedTime(cutTime / 1000);
		TimeCardUtils.setUsedToSyncTime(timeSync);
	}

	private void clearSession() {
		cancelTimer();
		TimeCardUtils.onDisconnect();
		unregisterTimeReceiver();
	}

	private synchronized void cancelTimer() {
		Logger.d(TAG, "cancelTimer");
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
			Logger.d(TAG, "access timertask cancel");
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
			Logger.d(TAG, "access timer cancel");
		}
	}

	/**
	 * The flag keeps the receiver from being registered twice. It also keeps
	 * unregisterTimeReceiver from unregistering a receiver that is not registered, which Android
	 * rejects with an exception.
	 */
	private synchronized void registerTimeReceiver() {
		if (receiverRegistered)
			return;

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		Application.getInstance().registerReceiver(timeReceiver, filter);
		receiverRegistered = true;
		Logger.d(TAG, "registerTimeReceiver");
	}

	final synchronized void unregisterTimeReceiver() {
		if (!receiverRegistered)
			return;

		Application.getInstance().unregisterReceiver(timeReceiver);
		receiverRegistered = false;
		Logger.d(TAG, "unregisterTimeReceiver");
	}
}
