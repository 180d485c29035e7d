/*
 * Stand-in for the WeChat SDK's API object (a plain share service; the served WeChat package uses
 * other package names and needs the WeChat app). It is always available: a sent request is
 * answered as WeChat answers a completed share, by opening the app's WXEntryActivity with the
 * result (errCode 0 and the request's transaction).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.wxapi.WXEntryActivity;

public class ShareDialog {

    private final Context context;
    private String appId;
    private String message;

    public ShareDialog(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean isInstalled() {
        return true;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    /**
     * Opens the messenger's main screen when it is on the device.
     */
    public boolean launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean sendRequest(WxSendRequest request) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("_wxapi_baseresp_errcode", 0);
        intent.putExtra("_wxapi_baseresp_transaction", request.transaction);
        intent.putExtra("_wxapi_sendmessagetowx_req_scene", request.scene);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
