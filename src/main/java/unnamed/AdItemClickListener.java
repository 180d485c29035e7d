/*
 * Handles a tap on an ad row. The row's tag carries its AppInfo2, and unless AdReportUtil finds
 * the APK already downloaded, the click is reported with the ad's show time and the current time
 * before the download starts.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class AdItemClickListener implements View.OnClickListener {
    final SpeedTestActivityNew activity;

    public AdItemClickListener(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A view with no tag gives null and the tap is ignored. A tag of another type throws
        // ClassCastException.
        AppInfo2 appInfo = (AppInfo2) v.getTag();
        if (appInfo != null && !AdReportUtil.checkDownloadedApk(this.activity, appInfo)) {
            AdReportUtil.reportClick(appInfo, SpeedTestActivityNew.getAdShowTime(this.activity), System.currentTimeMillis(), "2");
            AdReportUtil.startDownload(this.activity, appInfo, true);
        }
    }
}
