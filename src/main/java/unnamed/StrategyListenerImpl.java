/*
 * Receives the connection strategy's callbacks and turns them into WifiConnectManager side
 * effects. onSuccess schedules the delayed configuration cleanup and, on CHECKED, acts on the
 * current access point and its check result before relaying the state. onFailed counts the
 * failure, schedules the cleanup for the failed access point, and relays a failure followed by
 * onConnectFinished. onCode is relayed as a level change.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.DialogNotificationWebViewActivity;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * Turns ConnectStrategyManager results into statistics, per-SSID failure counts and listener callbacks on
 * the owner.
 */
class StrategyListenerImpl implements StrategyListener {
    final WifiConnectManager owner;

    StrategyListenerImpl(WifiConnectManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(WifiState state) {
        // Passing null means the later cleanup keeps the current strategy's access point. A connect
        // ends as CHECKED (ConnectStrategyManager reports no CONNECTED), and the check result is read then.
        if (state == WifiState.CHECKED || state == WifiState.IDLE) {
            owner.postConnectTimeout(null);
        }
        if (state == WifiState.CHECKED) {
            AccessPoint ap = owner.getCurrentAccessPoint();
            if (ap != null) {
                NBNetCheckResult result = owner.getCheckResult();

                // The daily notice is considered only for a working connection to a carrier access
                // point that was not auto-connecting while the app is not the top activity;
                // checkUpdateTime then limits it to once a day.
                if (result.resConnectivity == 0 &&
                    CarrierLookup.isCarrierAccessPoint(ap) && !ap.isAutoConnecting() &&
                    !Util.isTopActivity(owner.context)) {
                    owner.checkUpdateTime(owner.context);
                }
                // A working connection is stored in the shared cache, and a location fix is
                // requested when no location has been stored yet.
                if (result.resConnectivity == 0) {
                    owner.config.save(ap);

                    String apinfo = LocationStore.getLastAmapLocation(
                        Application.getInstance().getBaseContext());

                    if (TextUtils.isEmpty(apinfo)) {
                        LocationHelper.getInstance(Application.getInstance()).requestLocation(-1L, 100L, null);
                    }
                }

                // resConnectivity 0 or 2 lowers the SSID's failure count, 1 raises it, and any
                // other value leaves it unchanged.
                if (result.resConnectivity == 0 ||
                    2 == result.resConnectivity) {
                    owner.apManager.decrementConnectFailedTimes(ap.ssid());
                } else if (1 ==
                    result.resConnectivity) {
                    owner.apManager.incrementConnectFailedTimes(ap.ssid());
                }

                // The connect report's notice may ask for its dialog, the web page, which reads the
                // notice's links, button text and the network's name.
                SharedWifiInfo info = ap.apInfo();
                // Any autoShowType above 0 opens the page; FLAG_ACTIVITY_NEW_TASK lets
                // startActivity run from owner.context even when that is not an activity. Both url
                // and targetUrl carry autoUrl.
                if (info != null && info.autoShowType > 0) {
                    owner.context.startActivity(new Intent(owner.context, DialogNotificationWebViewActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("url", info.autoUrl)
                            .putExtra("targetUrl", info.autoUrl).putExtra("webUrl", info.autoWebUrl)
                            .putExtra("btnText", info.autoDialogBtnTxt).putExtra("title", info.autoTitle)
                            .putExtra("wifiName", ap.ssid()));
                }

                // Maps the check result to a statistics code: 0 gives 1, 1 gives 5, 2 gives 6,
                // anything else 7. getCurrentAccessPoint is called again here, which reloads the
                // access point's info.
                switch (result.resConnectivity) {
                case 0:
                    ApStatistics.onConnectResult(owner.getCurrentAccessPoint(), 1);
                    break;
                case 1:
                    ApStatistics.onConnectResult(owner.getCurrentAccessPoint(), 5);
                    break;
                case 2:
                    ApStatistics.onConnectResult(owner.getCurrentAccessPoint(), 6);
                    break;
                default:
                    ApStatistics.onConnectResult(owner.getCurrentAccessPoint(), 7);
                    break;
                }
            }
        }
        // Every state is relayed; CHECKED only after the side effects above.
        owner.notifyStateChanged(state);
    }

    @Override
    public void onFailed(AccessPoint ap, NBFailReason reason) {
        // reason must not be null, since its errnoDetail is read below.
        if (ap != null) {
            owner.apManager.incrementConnectFailedTimes(ap.ssid());
        }
        if (reason.errnoDetail == 15) {
            owner.apManager.removeAccessPoint(ap);
        }

        // When ap is non-null, the cleanup keeps that SSID's open configuration instead of the
        // strategy's access point.
        owner.postConnectTimeout(ap);
        // Listeners get onConnectFailed first and then onConnectFinished, the same callback a
        // finished connect uses.
        owner.notifyConnectFailed(ap, reason);
        owner.notifyConnectSuccess();

        // errnoDetail 15, 12 and 17 map to statistics codes 0, 3 and 8; any other value is
        // recorded as itself, read through getErrnoDetail.
        switch (reason.errnoDetail) {
        case 15:
            ApStatistics.onConnectResult(ap, 0);
            break;
        case 12:
            ApStatistics.onConnectResult(ap, 3);
            break;
        case 17:
            ApStatistics.onConnectResult(ap, 8);
            break;
        default:
            ApStatistics.onConnectResult(ap, reason.getErrnoDetail());
            break;
        }
    }

    @Override
    public void onCode(int code) {
        // The strategy's code reaches listeners as onLevelChanged.
        owner.notifyLevelChanged(code);
    }
}
