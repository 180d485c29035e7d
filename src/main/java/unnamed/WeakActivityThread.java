/*
 * A Thread that keeps one WebActivity strongly and another through a WeakReference, along with the
 * URL and a public ThreadState.
 */
package unnamed;

import com.qihoo.freewifi.activity.WebActivity;

import java.lang.ref.WeakReference;

public class WeakActivityThread extends Thread {
	final WebActivity activity;
	WeakReference<WebActivity> activityRef;
	protected final String url;
	public ThreadState state = new ThreadState();

    WeakActivityThread(WebActivity webActivity, WebActivity activity1, String s) {
        super();
        this.activity = webActivity;
        this.activityRef = new WeakReference<WebActivity>(activity1);
        this.url = s;
    }
}
