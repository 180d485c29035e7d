/*
 * Handler on the creating thread's looper that turns page-load messages from the find fragment's
 * web clients into progress bar updates. It holds the fragment through a WeakReference so that
 * queued messages do not keep the fragment alive, and it checks that reference before each use.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo.freewifi.fragment.FindFragment;

import java.lang.ref.WeakReference;

public class FindHandler extends Handler {

	WeakReference<FindFragment> fragmentRef;

	public FindHandler(FindFragment fragment) {
		fragmentRef = new WeakReference<FindFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int code = msg.what;

		if (code == FindFragment.getPageLoadCode()) {
		}

		else if (code == FindFragment.getPageErrorCode()) {

			if (msg.arg1 == 100) {
			}

			if (fragmentRef != null && fragmentRef.get() != null) {
				// arg1 carries the load progress. At 100 or more, both the bar and the loading
				// layout are hidden; at 40, the bar is shown with a progress of 40.
				if (msg.arg1 >= 100) {
					FindFragment.getProgressBar(fragmentRef.get()).setVisibility(View.GONE);
					FindFragment.getLoadingLayout(fragmentRef.get()).setVisibility(View.GONE);
				} else {
					// Shows the bar again if an earlier value of 100 hid it, so the next page load
					// displays its progress.
					if(FindFragment.getProgressBar(fragmentRef.get()).getVisibility() == View.GONE){
						FindFragment.getProgressBar(fragmentRef.get()).setVisibility(View.VISIBLE);
					}
					FindFragment.getProgressBar(fragmentRef.get()).setProgress(msg.arg1);
				}
			}
		} else if (code == FindFragment.getPageRetryCode()) {
		} else if (code == FindFragment.getPageDoneCode()) {

			if (fragmentRef != null && fragmentRef.get() == null) {
			}
		}
	}

}
