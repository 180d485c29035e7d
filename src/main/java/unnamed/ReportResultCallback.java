/*
 * Tells the user the outcome of a report call with a short toast on the given activity. Success
 * shows one fixed message and ignores the CallResult. An error shows another fixed message and
 * ignores both code and message.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.fragment.AccessPointReportDialog;

public class ReportResultCallback implements ApiResultCallback {
    final AccessPointReportDialog dialog;
    final MainActivity activity;

    public ReportResultCallback(AccessPointReportDialog dialog, MainActivity activity) {
        super();
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onReportSuccess(CallResult result) {
        Toast.makeText(this.activity, "\u4e3e\u62a5\u6210\u529f\uff0c\u6211\u4eec\u6838\u5b9e\u540e\u5c06\u5c3d\u5feb\u4e0b\u7ebf", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReportError(int code, String message) {
        Toast.makeText(this.activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }
}
