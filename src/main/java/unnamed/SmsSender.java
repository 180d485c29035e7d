package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens the messaging app with a text ready to send, to the given number or to nobody yet.
 */
public class SmsSender {

    private final Activity activity;
    private final String number;

    public SmsSender(Activity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    public void send(Activity from, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        intent.putExtra("sms_body", text);
        try {
            from.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "无法发送短信", Toast.LENGTH_SHORT).show();
        }
    }
}
