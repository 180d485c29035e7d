/*
 * Turns a push payload into an Intent that is launched later, when the push is clicked. fromJson
 * reads the payload fields and calls buildIntent only when at least one target field is present.
 * buildIntent picks one kind of target from the content field. For any intent it builds, it
 * registers a ViewShowClickReceiver on the given context, which holds that intent until the
 * matching click broadcast arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.utils.HostUtils;

import org.json.JSONObject;

public class PushIntentBuilder {

    /**
     * Returns null when content is empty or no branch yields an intent; a non-empty download
     * payload wins over every content value.
     */
    private static Intent buildIntent(Context context, String title, String city, String content,
            String url, String jumpActivity, String jumpApp, String downInstallapp,
            Bitmap push_icon) {
        Intent intent = null;
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(downInstallapp)) {
                intent = new Intent("DOWNINSTALLAPP");
                intent.putExtra("DOWNINSTALLAPP", downInstallapp);
            } else if (content.equals("url")) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.putExtra("showClose", false);
                intent.putExtra("callby", "view_showurl");
                if (HostUtils.isQihooUrl(url)) {
                    intent.putExtra("checkLogin", true);
                }
            } else if (content.equals("jump_activity")) {
                if (!TextUtils.isEmpty(jumpActivity)) {
                    try {
                        // The Intent is created only when a package name is given; an exception
                        // thrown here is caught and printed, and intent then stays null.
                        if (!TextUtils.isEmpty(jumpApp)) {
                            intent = new Intent();
                        }
                        intent.setClassName(jumpApp, jumpActivity);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            } else if (content.equals("jump_app")) {
                if (jumpApp != null) {
                    // Expects package?query: for example com.a.b?action=X&k=v&flag launches
                    // com.a.b with action X, extra k set to v and extra flag set to an empty
                    // string. A value without a question mark builds nothing.
                    if (jumpApp.contains("?")) {
                        String pkgName = jumpApp.substring(0, jumpApp.indexOf("?"));
                        if (isAppInstalled(context, pkgName)) {
                            String extra = jumpApp.substring(jumpApp.indexOf("?") + 1);
                            PackageManager packageManager = context.getPackageManager();
                            intent = packageManager.getLaunchIntentForPackage(pkgName);
                            // getLaunchIntentForPackage can return null for a package with no
                            // launch entry, and then no extras are applied.
                            if (intent != null && !TextUtils.isEmpty(extra)) {
                                String[] extraExp = extra.split("&");
                                for (int i = 0; i < extraExp.length; i++) {
                                    String[] extraItem = extraExp[i].split("=");
                                    // A pair such as k= splits to one element, so the whole text
                                    // k= becomes the key with an empty value; in k=v=w only v is
                                    // used.
                                    if (extraItem == null || extraItem.length <= 1) {
                                        intent.putExtra(extraExp[i], "");
                                    } else if (!TextUtils.isEmpty(extraItem[0]) && extraItem[0].equals("action")
                                            && !TextUtils.isEmpty(extraItem[1])) {
                                        intent.setAction(extraItem[1]);
                                    } else {
                                        intent.putExtra(extraItem[0], extraItem[1]);
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show(context, "您未安装该应用", 0);
                        }
                    }
                }
            }
        }
        // The receiver keeps the built intent and unregisters itself after it handles one matching
        // click.
        if (intent != null) {
            ViewShowClickReceiver clickReceiver = new ViewShowClickReceiver(intent, context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("VIEW_SHOW_MSG_ONCLICK");
            context.registerReceiver(clickReceiver, intentFilter);
            new Intent("VIEW_SHOW_MSG_ONCLICK").putExtra("view_showid", "");
        }
        return intent;
    }

    /**
     * optString yields an empty string for a missing key; returns null for a null object, when all
     * four target fields are empty, or when building throws.
     */
    public static Intent fromJson(Context context, JSONObject jsonObject) {
        Intent intent = null;
        if (jsonObject != null && jsonObject instanceof JSONObject) {
            try {
                String title = jsonObject.optString("title");
                String subTitle = jsonObject.optString("subtitle");
                String url = jsonObject.optString("url");
                String jumpActivity = jsonObject.optString("jump_activity");
                String jumpApp = jsonObject.optString("jump_app");
                String downApp = jsonObject.optString("down_app");
                String content = jsonObject.optString("content");
                if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(jumpActivity)
                        || !TextUtils.isEmpty(jumpApp) || !TextUtils.isEmpty(downApp)) {
                    intent = buildIntent(context, title, subTitle, content, url, jumpActivity,
                            jumpApp, downApp, null);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return intent;
    }

    /**
     * A missing package throws NameNotFoundException, which is printed and yields false.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException exp) {
            exp.printStackTrace();
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

}
