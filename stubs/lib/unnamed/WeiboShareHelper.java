/*
 * Stand-in for the Weibo share SDK behind the app's Weibo share helper (a plain share service; the
 * SDK has no public package). The text goes out as a share intent addressed to Weibo when it is on
 * the device, otherwise to the system's share chooser; the result comes back through the sharing
 * activity's onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class WeiboShareHelper {

    public static final int REQUEST_CODE = 32973;

    private static WeiboShareHelper instance;

    private final Context context;

    private WeiboShareHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    public static synchronized WeiboShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboShareHelper(context);
        }
        return instance;
    }

    public void share(String text, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage("com.sina.weibo");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, "分享到微博");
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }
}
