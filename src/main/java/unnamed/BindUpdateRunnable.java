package unnamed;

import com.qihoo360.mobilesafe.apullsdk.view.AppSingleBase;

/**
 * Posted by AppSingleBase.bind: fills the images, texts and action button of the newly bound app
 * on the main thread.
 */
public class BindUpdateRunnable implements Runnable {
	final AppSingleBase base;

	public BindUpdateRunnable(AppSingleBase base) {
		this.base = base;
	}

	@Override
	public void run() {
		AppSingleBase.accessLoadImages(base);
		AppSingleBase.accessUpdateTexts(base);
		AppSingleBase.accessUpdateButton(base);
	}
}
