/*
 * On click, starts an ACTION_SENDTO intent with a mailto: URI built from the card's email so a
 * mail app can compose to it. If no activity can handle the intent, it shows the
 * mail_app_not_found toast instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.freewifi.barcode.VcardScanResultActivity;
import com.wifi.wn.R;

public class MailClickListener implements View.OnClickListener {

    final VcardScanResultActivity activity;
    final VcardInfo info;

    public MailClickListener(VcardScanResultActivity activity, VcardInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        try {
            Uri uri = Uri.parse("mailto:" + info.getEmail());
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            // FLAG_ACTIVITY_NO_HISTORY keeps the started mail activity out of the back stack once
            // the user leaves it.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.getInstance().showToast(
                    activity.getApplicationContext(),
                    activity.getString(R.string.mail_app_not_found));
        }
    }

}
