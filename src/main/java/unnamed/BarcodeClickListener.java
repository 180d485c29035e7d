package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.wifi.wn.R;

/**
 * Clicks on the scan screen: back closes it, the album button picks a picture to decode
 * (answered in onActivityResult, request 0). The flashlight and code-type buttons act through
 * their checked-state listeners.
 */
public class BarcodeClickListener implements View.OnClickListener {

    final BarcodeScanActivity activity;

    public BarcodeClickListener(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                activity.onBackPressed();
                break;
            case R.id.title_right_button:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                try {
                    activity.startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
