package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.valvifen.wallet.QPWalletBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet pages that are alive, in the order they were created, each with its tag.
 */
public class WalletActivityStack {
	private final List activities = new ArrayList();
	private final List tags = new ArrayList();

	public synchronized void addActivity(Activity activity, String tag) {
		activities.add(activity);
		tags.add(tag);
	}

	public synchronized void removeActivity(Activity activity) {
		int index = activities.indexOf(activity);
		if (index >= 0) {
			activities.remove(index);
			tags.remove(index);
		}
	}

	/**
	 * Finishes every tracked page that is an instance of type; with keepTop the newest page
	 * stays.
	 */
	public void finishActivitiesByTag(Class type, String tag, boolean keepTop) {
		List targets = new ArrayList();
		synchronized (this) {
			int last = activities.size() - 1;
			for (int i = 0; i <= last; i++) {
				if (keepTop && i == last) {
					break;
				}
				Activity activity = (Activity) activities.get(i);
				if (type.isInstance(activity) && (tag == null || TextUtils.equals(tag, (String) tags.get(i)))) {
					targets.add(activity);
				}
			}
		}
		for (int i = 0; i < targets.size(); i++) {
			Activity activity = (Activity) targets.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void finishActivities(Class type, boolean keepTop) {
		finishActivitiesByTag(type, null, keepTop);
	}

	/**
	 * The newest wallet page, or null.
	 */
	public synchronized QPWalletBaseActivity getTopActivity() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Object activity = activities.get(i);
			if (activity instanceof QPWalletBaseActivity) {
				return (QPWalletBaseActivity) activity;
			}
		}
		return null;
	}
}
