/*
 * Builds an explicit launcher intent aimed at a fixed activity in another package.
 * createPluginIntent adds a source code and an optional target intent as extras. launch starts it
 * with code 301. isPluginSupported checks the installed package's version before launching, and
 * showUpdateDialog offers the update path instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class PluginLauncher {
    public static final ComponentName mainComponent;

    static {
        mainComponent = new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
    }

    public static final Intent createLaunchIntent() {
        Intent intent = new Intent();
        intent.setComponent(mainComponent);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // NEW_TASK lets launch start the activity from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static final Intent createPluginIntent(int from, Intent targetIntent) {
        Intent intent = createLaunchIntent();
        intent.putExtra("itextra_key_from", from);
        // A null target leaves the extra unset rather than storing null.
        if (targetIntent != null) {
            intent.putExtra("itextra_key_target_plugin_intent", targetIntent);
        }
        return intent;
    }

    public static final void launch(Context context) {
        context.startActivity(createPluginIntent(301, null));
    }

    public static final boolean isPluginSupported(Context context) {
        int versionCode = AppVersion.getVersionCodeOf("com.qihoo360.mobilesafe");
        // A version code of 236 or higher passes at once. Otherwise the version name is compared
        // as a string, so "6.10" sorts below "6.2.1".
        return versionCode >= 236 || AppVersion.getVersionNameOf("com.qihoo360.mobilesafe").compareTo("6.2.1") >= 0;
    }

    public static final void showUpdateDialog(Context context) {
        DialogHelper.showStyledButtons(context, new UpdateDialogListener(context));
    }
}
