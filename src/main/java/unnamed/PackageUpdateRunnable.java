package unnamed;

import com.qihoo360.mobilesafe.apullsdk.view.AppSingleBase;

/**
 * Posted when an app package changed state (downloaded, installed, removed): redraws the view if
 * it shows that package.
 */
public class PackageUpdateRunnable implements Runnable {
	final AppSingleBase base;
	final String packageName;

	public PackageUpdateRunnable(AppSingleBase base, String packageName) {
		this.base = base;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		AdApp app = AppSingleBase.accessAppInfo(base);
		if (app != null && packageName.equals(app.pkgName)) {
			AppSingleBase.accessUpdateTexts(base);
			AppSingleBase.accessUpdateButton(base);
		}
	}
}
