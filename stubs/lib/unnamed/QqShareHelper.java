/*
 * Stand-in for the QQ share SDK behind the app's QQ share helper (a plain share service; the SDK
 * has no public package). The share goes out as a text share intent addressed to QQ when it is on
 * the device, otherwise to the system's share chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class QqShareHelper {

    private final Activity activity;

    public QqShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(String picUrl, String title, String url, String desc) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(desc)) {
            text.append(desc).append('\n');
        }
        if (!TextUtils.isEmpty(url)) {
            text.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.setPackage("com.tencent.mobileqq");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, "分享到QQ");
        }
        activity.startActivity(intent);
    }
}
