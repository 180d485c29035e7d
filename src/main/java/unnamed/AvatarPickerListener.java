package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

import java.io.File;

/**
 * Avatar source chosen on the profile page: the camera writes to a new file under the app folder
 * (request 103), the album picker returns a content uri (request 104). Both go on to cropping.
 */
public class AvatarPickerListener implements OnPopupListener {

    private final AccountProfileActivity activity;

    public AvatarPickerListener(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        File dir = new File(StorageUtils.getExternalStoragePath() + "/com.wifi.wn");
        dir.mkdirs();
        String path = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        AccountProfileActivity.setCameraImagePath(activity, path);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        try {
            activity.startActivityForResult(intent, 103);
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, 104);
        } catch (Exception e) {
            Toast.makeText(activity, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }
}
