package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the commands sent to the accessibility service. A command names apps, the intent action
 * that opens each app's system page (the app's package as {@code package:} data) and the texts
 * of the buttons to press there, in order. For every app the page is opened, each button is
 * pressed when it shows up, and the caller hears of every step through its
 * {@link AccessibilityCallback}; with isBack the service goes back once an app is done.
 */
public class AccessCommandSink {

	/** Payload state: the app's page was opened. */
	public static final int STATE_OPENED = 1;
	/** Payload state: one button was pressed. */
	public static final int STATE_CLICKED = 2;
	/** Payload state: all buttons of the app were pressed. */
	public static final int STATE_DONE = 3;
	/** Payload state: the page could not be opened. */
	public static final int STATE_FAILED = 4;

	private final AccessibilityService service;

	private int type;
	private List<String> apps = new ArrayList<String>();
	private String intentName;
	private String[] buttons = new String[0];
	private AccessibilityCallback callback;
	private boolean isBack;
	private int appIndex = -1;
	private int buttonIndex;

	public AccessCommandSink(AccessibilityService service) {
		this.service = service;
	}

	/**
	 * Starts a command; a command still running is replaced.
	 */
	public synchronized void dispatchRequest(int type, List<String> apps, String intentName, String[] buttons,
			AccessibilityCallback cb, boolean isBack) {
		this.type = type;
		this.apps = apps != null ? apps : new ArrayList<String>();
		this.intentName = intentName;
		this.buttons = buttons != null ? buttons : new String[0];
		this.callback = cb;
		this.isBack = isBack;
		this.appIndex = -1;
		try {
			if (cb != null) {
				cb.start();
			}
		} catch (RemoteException e) {
		}
		nextApp();
	}

	/**
	 * Presses the next button of the current app once it is on screen.
	 */
	public synchronized void onEvent(AccessibilityEvent event) {
		if (appIndex < 0 || appIndex >= apps.size() || event == null) {
			return;
		}
		int eventType = event.getEventType();
		if (eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
				&& eventType != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
			return;
		}
		AccessibilityNodeInfo root = service.getRootInActiveWindow();
		if (root == null || buttonIndex >= buttons.length) {
			return;
		}
		List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(buttons[buttonIndex]);
		if (nodes == null) {
			return;
		}
		for (AccessibilityNodeInfo node : nodes) {
			AccessibilityNodeInfo target = node;
			while (target != null && !target.isClickable()) {
				target = target.getParent();
			}
			if (target != null && target.isEnabled() && target.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
				report(STATE_CLICKED, buttons[buttonIndex], false);
				buttonIndex++;
				if (buttonIndex >= buttons.length) {
					report(STATE_DONE, null, true);
					if (isBack) {
						service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
					}
					nextApp();
				}
				return;
			}
		}
	}

	private void nextApp() {
		appIndex++;
		buttonIndex = 0;
		if (appIndex >= apps.size()) {
			try {
				if (callback != null) {
					callback.stop();
				}
			} catch (RemoteException e) {
			}
			appIndex = -1;
			return;
		}
		try {
			Intent intent = new Intent(intentName);
			intent.setData(Uri.parse("package:" + apps.get(appIndex)));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
			service.startActivity(intent);
			report(STATE_OPENED, null, false);
			if (buttons.length == 0) {
				report(STATE_DONE, null, true);
				nextApp();
			}
		} catch (Exception e) {
			report(STATE_FAILED, e.getMessage(), true);
			nextApp();
		}
	}

	private void report(int state, String message, boolean update) {
		if (callback == null) {
			return;
		}
		CallbackPayload payload = new CallbackPayload(type, appIndex, state, apps.get(appIndex), message);
		try {
			if (update) {
				callback.updatePayload(payload);
			} else {
				callback.sendPayload(payload);
			}
		} catch (RemoteException e) {
		}
	}
}
