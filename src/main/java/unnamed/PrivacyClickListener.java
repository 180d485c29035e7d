/*
 * Opens the bundled privacy.html asset in WebActivity when clicked, with a fixed Chinese title
 * meaning "user privacy protection statement".
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.AboutActivity;
import com.qihoo.freewifi.activity.WebActivity;

public class PrivacyClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public PrivacyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebActivity.show(this.activity, "file:///android_asset/privacy.html", "用户隐私保护说明书");
    }
}
