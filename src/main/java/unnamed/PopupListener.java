/*
 * Launches the camera or the album picker for a page's photo upload on behalf of a WebActivity,
 * each with its own request code. When no app can take the intent, a short toast replaces the
 * launch.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.qihoo.freewifi.activity.WebActivity;

import java.io.File;

/**
 * Photo source for a page's shop-photo upload: the camera writes to mCaptureTempFile (request
 * 103), the album picker returns a content uri (request 104); WebActivity uploads either.
 */
public class PopupListener implements OnPopupListener {

    private final WebActivity activity;

    public PopupListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        // Creates the folder under external storage when it is missing.
        File dir = new File(StorageUtils.getExternalStoragePath() + "/com.wifi.wn");
        dir.mkdirs();
        // The path is stored on the activity before the launch, and the millisecond timestamp
        // gives each capture its own file name, such as shop_12345.jpg.
        activity.mCaptureTempFile = new File(dir, "shop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.mCaptureTempFile)));
        try {
            // A failed launch, for example when no camera app is present, is caught so the tap
            // ends in a toast instead of a crash.
            activity.startActivityForResult(intent, 103);
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Limits the picker to pictures.
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, 104);
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }
}
