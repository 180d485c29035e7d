/*
 * Opens the bundled agreement.html asset in WebActivity when clicked, taking the page title from
 * the about_service string resource so that it follows the app's localisation.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.AboutActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.wifi.wn.R;

public class ServiceAgreementClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public ServiceAgreementClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebActivity.show(this.activity, "file:///android_asset/agreement.html", this.activity.getString(R.string.about_service));
    }
}
