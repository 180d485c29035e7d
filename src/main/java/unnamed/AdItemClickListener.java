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
        // Views without an AdAppInfo tag are ignored. Nothing is reported or downloaded when
        // checkDownloadedApk returns true.
        AdAppInfo appInfo = (AdAppInfo) v.getTag();
        if (appInfo != null && !AdReportUtil.checkDownloadedApk(this.activity, appInfo)) {
            AdReportUtil.reportClick(appInfo, SpeedTestActivityNew.getAdShowTime(this.activity), System.currentTimeMillis(), "2");
            AdReportUtil.startDownload(this.activity, appInfo, true);
        }
    }
}
