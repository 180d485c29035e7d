package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.qihoo360.mobilesafe.apullsdk.view.AppSingleBase;

/**
 * Told by ViewCache when one of an ad app's images has been fetched: loads the view's images again
 * (now from the cache) on the main thread.
 */
public class AppImageLoadListener implements DownloadListener {
	final AppSingleBase base;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AppImageLoadListener(AppSingleBase base) {
		this.base = base;
	}

	@Override
	public void onLoaded(String url) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (AppSingleBase.accessAppInfo(base) != null) {
					AppSingleBase.accessLoadImages(base);
				}
			}
		});
	}
}
