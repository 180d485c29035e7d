/*
 * Runs on the main thread as the Handler.Callback behind the bridge's posted messages. The bridge
 * handles each message first; otherwise the message code picks one action on accounts, tabs,
 * pages, sharing, ads or Wi-Fi. The intents this class builds get FLAG_ACTIVITY_NEW_TASK when the
 * bridge's context is not an Activity. An exception inside an action is logged and the message
 * still counts as handled. Only unknown codes return false, which lets the Handler's own
 * handleMessage run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.activity.ShowPicActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.Logger;

/**
 * Runs the JavaScript bridge's requests on the main thread. The bridge's @JavascriptInterface
 * methods are called on the page's thread and post one message per request; msg.what says which:
 * 1 login, 2 lottery used, 3 coins earned, 4 close the page, 5 download or launch an app,
 * 6 refresh messages, 7 go to a home tab, 8 open a url, 9 open a tab, 10 open an intent url,
 * 11 share, 12 run script, 13 disconnect Wi-Fi, 14 invite, 15 system Wi-Fi settings, 17 page
 * loaded, 18 reload, 19 pick a photo to upload, 20 test a shop's Wi-Fi password, 21 picture
 * viewer, 22 load an ad, 23 ad shown, 24 ad clicked, 25 share from an H5 page.
 * The bridge's own handleMessage gets each message first and may take it.
 */
public class MessageHandlerCallback implements Handler.Callback {

    private final ExternalBridge bridge;

    public MessageHandlerCallback(ExternalBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true here skips the switch, so the bridge can take over any code.
        if (bridge.handleMessage(msg)) {
            return true;
        }
        Context context = bridge.context;
        // Without a context nothing can be started. The message is still consumed, so no fallback
        // handler sees it.
        if (context == null) {
            return true;
        }
        // This is null when the bridge lives in a non-Activity context. Later branches then skip
        // finish, the result request and sharing, and add NEW_TASK to the intents they start.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        try {
            switch (msg.what) {
                case 1:
                    // Starts the add-account flow only when nobody is signed in; a request made
                    // while signed in does nothing.
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        AccountManager.getInstance().startAddAccount(context);
                    }
                    break;
                case 2:
                    AccountManager.getInstance().refreshAccountInfo();
                    break;
                case 3:
                    // arg1 carries the coins earned. The result screen shows only for a positive
                    // amount, but the account refresh runs either way, so arg1 of 0 just
                    // refreshes.
                    if (msg.arg1 > 0) {
                        ScoreResultActivity.start(context, String.valueOf(msg.arg1));
                    }
                    AccountManager.getInstance().refreshAccountInfo();
                    break;
                case 4:
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
                case 5:
                    ExternalBridge.startDownloadOrLaunch((String) msg.obj, bridge.downloadManager, context);
                    break;
                case 6:
                    NewMessageManager.getInstance().refreshMessages();
                    break;
                case 7:
                    MainActivity.sendGotoTab(context, msg.arg1);
                    break;
                case 8:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        WebActivity.show(context, (String) msg.obj, "");
                    }
                    break;
                case 9:
                    // Code 9 takes the tab index boxed in obj, not from arg1 as code 7 does.
                    MainActivity.sendGotoTab(context, (Integer) msg.obj);
                    break;
                case 10:
                    // An arg1 of 1 asks for the opened activity's result.
                    openActivity(context, activity, (String) msg.obj, msg.arg1 == 1);
                    break;
                case 11:
                    share(activity, msg.getData(), "share");
                    break;
                case 12:
                    bridge.evaluateScript((String) msg.obj);
                    break;
                case 13:
                    WifiConnectionManager.getExistingInstance().disconnect();
                    break;
                case 14:
                    share(activity, msg.getData(), "invite");
                    break;
                case 15:
                    Intent settings = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // A non-Activity context can only start an activity in a new task.
                    if (activity == null) {
                        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(settings);
                    break;
                case 17:
                    // Codes 17 and 18 go to the page callback's onDone and onCancel, but only when
                    // a callback is set.
                    if (bridge.pageCallback != null) {
                        bridge.pageCallback.onDone();
                    }
                    break;
                case 18:
                    if (bridge.pageCallback != null) {
                        bridge.pageCallback.onCancel();
                    }
                    break;
                case 19:
                    // The photo upload and the password test need WebActivity's fields, so other
                    // hosts ignore these codes.
                    if (context instanceof WebActivity) {
                        WebActivity web = (WebActivity) context;
                        web.mUploadImageUrl = msg.getData().getString("url");
                        web.mUploadImageCallback = msg.getData().getString("callback");
                        BackPressHandler.get(web).bind(bridge.webView, web.mOnPopupListener);
                    }
                    break;
                case 20:
                    if (context instanceof WebActivity) {
                        WebActivity web = (WebActivity) context;
                        web.mTestShopPwdCallback = msg.getData().getString("callback");
                        web.TestAccessPointPwd(msg.getData().getString("ssid"), msg.getData().getString("password"));
                    }
                    break;
                case 21:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        Intent pics = new Intent(context, ShowPicActivity.class);
                        // The picture list travels as the intent's action string.
                        pics.setAction((String) msg.obj);
                        if (activity == null) {
                            pics.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(pics);
                    }
                    break;
                case 22:
                    bridge.showAdFromMessage(msg.obj);
                    break;
                case 23:
                    AdIdStore.reportAdShown(msg.arg1);
                    break;
                case 24:
                    AdIdStore.onClick(msg.arg1);
                    break;
                case 25:
                    share(activity, msg.getData(), "h5");
                    break;
                // Unknown codes, 16 among them, return false so the Handler's own handleMessage
                // may run.
                default:
                    return false;
            }
        } catch (Exception e) {
            // Errors such as a malformed intent uri or a failed cast are logged and swallowed, and
            // the message still counts as handled.
            Logger.e(ExternalBridge.TAG, "message " + msg.what + ": " + e.getMessage());
        }
        return true;
    }

    /**
     * The url is an intent uri; with getResult the page's activity waits for its result.
     */
    private void openActivity(Context context, Activity activity, String url, boolean getResult) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // parseUri throws URISyntaxException on a malformed uri, and that reaches handleMessage's
        // catch.
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        // With getResult set but no Activity, the request falls back to a plain start in a new
        // task.
        if (activity != null && getResult) {
            activity.startActivityForResult(intent, 0);
        } else {
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Opens the share sheet with the page's title, texts (content1 for WeChat, content2 for the
     * others), link and picture.
     */
    private void share(Activity activity, Bundle data, String from) {
        // startWebShare takes an Activity, so calls from other contexts, or calls without a
        // bundle, do nothing.
        if (activity == null || data == null) {
            return;
        }
        // The from argument tags the source: share, invite or h5, for codes 11, 14 and 25.
        ShareInviteDialogActivity.startWebShare(activity, data.getString("title"), data.getString("content1"),
                data.getString("content2"), data.getString("url"), data.getString("img"), from);
    }
}
