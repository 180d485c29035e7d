/*
 * Decides, on each Wi-Fi state change, which status-bar notification and optional floating
 * notification to show for the current access point, and clears them when the state is not
 * CHECKED. onStateChanged filters the case (carrier network, app on top, SSID already handled, net
 * check results) and maps it to an action type. buildNotification turns that type into title,
 * text, button colour and intent action on a RemoteViews layout. postNotification posts it under
 * id 360 and records the type in lastState. Carrier networks instead get a separate offline
 * notification under id 721 that clear-all does not remove.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.qihoo.freewifi.activity.FloatNotificationActivity;
import com.qihoo.freewifi.activity.NotificationProxyActivity;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

public class NotificationHelper
{

    public static final String TAG = ClassNames.getWifiNotificationName();

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Action type of the last call to postNotification; cancelWifiNotification removes the
     * floating view only when this is 9.
     */
    private int lastState;

    public NotificationHelper(Context context)
    {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationManager getNotificationManager()
    {
        return notificationManager;
    }

    /**
     * Cancels notification id 798 and, only when the last posted action type was 9, also removes
     * the floating view.
     */
    public void cancelWifiNotification()
    {
        if (notificationManager != null)
        {
            notificationManager.cancel(798);
        }

        if (context != null && 9 == lastState)
        {
            FloatNotificationManager.getInstance(context).removeView();
        }
    }

    public void onStateChanged(WifiState state)
    {
        // Any state other than CHECKED clears both the regular (360) and offline (721)
        // notifications, so nothing from an earlier check stays visible.
        if (state != WifiState.CHECKED)
        {
            cancelNotification();
            cancelOfflineNotification();
            return;
        }

        // Requires the helper to have been built with the WifiService as its context; any other
        // Context type makes this cast throw.
        WifiService wifiService = (WifiService) context;
        if (wifiService == null)
        {
            return;
        }

        WifiController operation = wifiService.getWifiController();
        if (operation == null)
        {
            return;
        }

        AccessPoint ap = null;
        // A failure while reading the current access point is swallowed and treated like having
        // none, which ends the method.
        try
        {
            ap = operation.getCurrentAccessPoint();
        }
        catch (Exception e)
        {
        }

        if (ap == null)
        {
            return;
        }

        // Carrier access points get only the offline notification, shown when resRunSecutiry is 0,
        // and never reach the regular notification path below.
        boolean isCarrierAp = CarrierLookup.isCarrierAccessPoint(ap);
        if (isCarrierAp)
        {
            NBNetCheckResult netCheckResult = operation.getNetCheckResult();

            if (netCheckResult.resRunSecutiry == 0)
            {
                showOfflineNotification(ap);
            }
            if (!TextUtils.isEmpty(ap.ssid()))
            {
                // Stores the SSID under the same key that the non-carrier path checks, so a later
                // non-carrier check for this SSID returns early.
                PrefsUtil.putString(context, "show_freewifi_notification_mac", ap.ssid());
            }
            return;
        }

        // Non-carrier networks first remove any leftover offline notification.
        cancelOfflineNotification();
        // When Util.isTopActivity is true, the regular notification is withdrawn and the SSID is
        // not stored, so a later CHECKED state can still notify.
        if (Util.isTopActivity(context))
        {
            cancelNotification();
            return;
        }

        // notify only once per network
        String lastNotCarrierMac = PrefsUtil.getString(context, "show_freewifi_notification_mac", "");
        // A null SSID never matches, because equals(null) is false.
        if (lastNotCarrierMac.equals(ap.ssid()))
        {
            return;
        }

        NBNetCheckResult netCheckResult = operation.getNetCheckResult();
        // resRunSecutiry 0 selects the security branch. Otherwise only resConnectivity 2 produces
        // a notification (type 3), and any other value shows nothing, although the SSID is still
        // stored.
        if (netCheckResult.resRunSecutiry == 0)
        {
            // With isSecurity true, the type follows shareInfo.count (1→4, 2→5, 3→6, 4→7, 5→8) and
            // any other count shows nothing; with isSecurity false, type 1 is shown.
            if (netCheckResult.isSecurity())
            {
                SharedWifiInfo shareInfo = ap.apInfo();
                // A null apInfo returns before the SSID is stored, so the next CHECKED state tries
                // again.
                if (shareInfo == null)
                {
                    return;
                }
                int shareType = shareInfo.count;
                if (1 == shareType)
                {
                    showNotification(4, ap.ssid(), shareInfo);
                }
                else if (3 == shareType)
                {
                    showNotification(6, ap.ssid(), shareInfo);
                }
                else if (4 == shareType)
                {
                    showNotification(7, ap.ssid(), shareInfo);
                }
                else if (5 == shareType)
                {
                    showNotification(8, ap.ssid(), shareInfo);
                }
                else if (2 == shareType)
                {
                    showNotification(5, ap.ssid(), shareInfo);
                }
            }
            else
            {
                showNotification(1, ap.ssid(), null);
            }
        }
        else
        {
            if (netCheckResult.resConnectivity == 1)
            {
            }
            else if (netCheckResult.resConnectivity == 2)
            {
                showNotification(3, ap.ssid(), null);
            }
        }

        // Reached for every non-carrier outcome past the filters, including those that showed
        // nothing, so this SSID is skipped until another value replaces the stored one.
        if (!TextUtils.isEmpty(ap.ssid()))
        {
            PrefsUtil.putString(context, "show_freewifi_notification_mac", ap.ssid());
        }
    }

    /**
     * Passes null error message, task id and message type. Types 1 and 3 receive a null shareInfo
     * and never read it; types 4 to 8 read it and are only called with a non-null apInfo.
     */
    private void showNotification(int actionType, String ssid, SharedWifiInfo info)
    {
        buildNotification(actionType, ssid, null, null, null, info);
    }

    /**
     * Maps actionType to title, content, button label and intent action on the notify_remote_view
     * layout. Types 1 to 3 use string resources with the SSID. Types 4 to 8 and 11 read their
     * texts from shareInfo, which must then be non-null. Types 9, 10 and any other value use
     * taskId as title and msgType as content and set no intent action.
     */
    private void buildNotification(int actionType, String ssid, String errorMsg, String taskId, String msgType, SharedWifiInfo shareInfo)
    {
        String title = null;
        String content = null;
        String btnText = null;
        String lastResult = null;

        Intent intent = new Intent(context, NotificationProxyActivity.class);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_remote_view);

        if ( 1 == actionType )
        {
            title = context.getString(R.string.notification_conntected, ssid);
            content = context.getString(R.string.notification_risk_sub);
            lastResult = context.getString(R.string.wifi_detail);
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_RISK");
            bindOrangeButtonIntent(contentView, intent);
            btnText = lastResult;
        }
        else if (2 == actionType)
        {
            title = context.getString(R.string.notification_conntected, ssid);
            content = context.getString(R.string.notification_no_internet_sub);
            lastResult = context.getString(R.string.disconnect);
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_NO_INTERNET");
            bindOrangeButtonIntent(contentView, intent);
            btnText = lastResult;
        }
        else if (3 == actionType)
        {
            title = context.getString(R.string.notification_conntected, ssid);
            content = context.getString(R.string.notification_login_sub);
            lastResult = context.getString(R.string.login);
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_LOGIN");
            bindOrangeButtonIntent(contentView, intent);
            btnText = lastResult;
        }
        else if (4 == actionType)
        {
            title = context.getString(R.string.notification_connect_safe, shareInfo.ssid);
            content = shareInfo.ext;
            // For share types the notification button shows shareInfo.tag, while btnText
            // (shopName) is used only by the floating notification.
            btnText = shareInfo.shopName;
            lastResult = shareInfo.tag;
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SHARE");
            bindOrangeButtonIntent(contentView, intent);
        }
        else if (5 == actionType)
        {
            title = context.getString(R.string.notification_connect_safe, shareInfo.ssid);
            content = shareInfo.ext;
            btnText = shareInfo.shopName;
            lastResult = shareInfo.tag;
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OCCUPIED");
            bindBlueButtonIntent(contentView, intent);
        }
        else if (6 == actionType)
        {
            title = context.getString(R.string.notification_connect_safe, shareInfo.ssid);
            content = shareInfo.ext;
            btnText = shareInfo.shopName;
            lastResult = shareInfo.tag;
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SURF");
            bindBlueButtonIntent(contentView, intent);
        }
        else if (7 == actionType)
        {
            title = context.getString(R.string.notification_connect_safe, shareInfo.ssid);
            content = shareInfo.ext;
            btnText = shareInfo.shopName;
            lastResult = shareInfo.tag;

            // Type 7 uses the coupon action only when shopAddress is set, adding that address as
            // the url extra unless isInShopList is true; without an address it falls back to the
            // surf action.
            if (!TextUtils.isEmpty(shareInfo.shopAddress))
            {
                intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_COUPON");
                if (!shareInfo.isInShopList())
                {
                    intent.putExtra("url", shareInfo.shopAddress);
                }
            }
            else
            {
                intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SURF");
            }

            bindBlueButtonIntent(contentView, intent);
        }
        else if (8 == actionType)
        {
            title = context.getString(R.string.notification_connect_safe, shareInfo.ssid);
            content = shareInfo.ext;
            btnText = shareInfo.shopName;
            lastResult = shareInfo.tag;
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SURF");
            bindBlueButtonIntent(contentView, intent);
        }
        else if (9 == actionType)
        {
            title = taskId;
            content = msgType;
        }
        else if (10 == actionType)
        {
            title = taskId;
            content = msgType;
        }
        else if (11 == actionType)
        {
            title = context.getString(R.string.app_name);
            content = shareInfo.description;
            btnText = shareInfo.shopName;
            lastResult = shareInfo.tag;

            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_AUTO_CONNECT");
            bindBlueButtonIntent(contentView, intent);
        }
        else
        {
            title = taskId;
            content = msgType;
        }

        contentView.setTextViewText(R.id.notify_title, title);
        contentView.setTextViewText(R.id.notify_cotnent_text, content);

        // The content icon is visible only for type 9.
        if ( 9 == actionType )
        {
            contentView.setViewVisibility(R.id.notify_content_icon, View.VISIBLE);
        }
        else
        {
            contentView.setViewVisibility(R.id.notify_content_icon, View.GONE);
        }

        // Button colour follows the type: 1 to 4 orange, 5 to 9 and 11 blue. Type 10 and unknown
        // types leave both button visibilities untouched.
        if ( 1 == actionType || 2 == actionType ||
                3 == actionType || 4 == actionType)
        {
            showOrangeButton(contentView);
            contentView.setTextViewText(R.id.notify_orange_btn, lastResult);
        }
        else if (5 == actionType || 6 == actionType ||
                7 == actionType || 8 == actionType ||
                9 == actionType || 11 == actionType)
        {
            showBlueButton(contentView);
            contentView.setTextViewText(R.id.notify_blue_btn, lastResult);
        }

        // Every type is posted under id 360, so each new notification replaces the previous one.
        postNotification(360, actionType, title, content, btnText, intent, contentView);
    }

    private void postNotification(int notificationId, int actionType, String title, String contentText, String btnText, Intent intent, RemoteViews contentView)
    {
        // lastState is set before the preference checks, so cancelWifiNotification sees the type
        // even when nothing is actually shown.
        lastState = actionType;
        // The status-bar notification and the floating activity depend on separate settings, so
        // either, both or neither may appear.
        if (PrefsUtil.isNotificationEnabled())
        {
            Notification notification = new NotificationCompat.Builder(context).setOngoing(false).setAutoCancel(true).setTicker(title).setSmallIcon(R.drawable.statusbar_conn_safe).build();
            notification.contentView = contentView;

            try
            {
                notificationManager.notify(notificationId, notification);
                // The Wi-Fi state is reset only after a successful notify for type 9; a notify
                // that throws skips the reset and is otherwise ignored.
                if (9 == actionType)
                {
                    WifiConnectManager.getInstance(context).resetWifiState();
                }
            }
            catch (Exception e)
            {

            }
        }

        if (PrefsUtil.isFloatNotificationEnabled() && !Util.isXiaomi())
        {
            Intent flotingIntent = new Intent(context, FloatNotificationActivity.class);
            flotingIntent.putExtra("type", actionType);
            flotingIntent.putExtra("title", title);
            flotingIntent.putExtra("content", contentText);
            flotingIntent.putExtra("btnText", btnText);
            flotingIntent.putExtra("intent", intent);
            // FLAG_ACTIVITY_NEW_TASK is needed because context can be a service rather than an
            // Activity. The floating activity gets the unlaunched intent as an extra to use for
            // its button.
            flotingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(flotingIntent);
        }
    }

    private void showBlueButton(RemoteViews contentView)
    {
        contentView.setViewVisibility(R.id.notify_blue_btn, View.VISIBLE);
        contentView.setViewVisibility(R.id.notify_orange_btn, View.GONE);
    }

    private void showOrangeButton(RemoteViews contentView)
    {
        contentView.setViewVisibility(R.id.notify_orange_btn, View.VISIBLE);
        contentView.setViewVisibility(R.id.notify_blue_btn, View.GONE);
    }

    private void bindBlueButtonIntent(RemoteViews contentView, Intent intent)
    {
        // FLAG_UPDATE_CURRENT lets extras such as the coupon url replace those on a matching
        // earlier PendingIntent. Request code 0 and the same target class make intents with equal
        // actions match.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        contentView.setOnClickPendingIntent(R.id.notify_blue_btn, pendingIntent);
        // The whole layout and the button share one PendingIntent, so a tap anywhere does the same
        // as the button.
        contentView.setOnClickPendingIntent(R.id.notify_layout, pendingIntent);
    }

    private void bindOrangeButtonIntent(RemoteViews contentView, Intent intent)
    {
        // Without FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused as it is; the
        // intents bound here carry no extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        contentView.setOnClickPendingIntent(R.id.notify_orange_btn, pendingIntent);
        contentView.setOnClickPendingIntent(R.id.notify_layout, pendingIntent);
    }

    /**
     * Cancels id 360 and, whenever context is set, removes the floating view;
     * cancelWifiNotification does the latter only for lastState 9.
     */
    public void cancelNotification()
    {
        if (notificationManager != null)
        {
            notificationManager.cancel(360);
        }

        if (context != null)
        {
            FloatNotificationManager.getInstance(context).removeView();
        }
    }

    public void cancelOfflineNotification()
    {
        if (notificationManager != null)
        {
            notificationManager.cancel(721);
        }
    }

    /**
     * Builds the carrier notification: a fixed title, the carrier's text from CarrierLookup as
     * content, and a blue offline button, posted under id 721.
     */
    private void showOfflineNotification(AccessPoint ap)
    {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notify_remote_view);

        String title = context.getString(R.string.notification_connect_operator);

        String btnText = context.getString(R.string.offline);

        String msg = CarrierLookup.carrierForAccessPoint(ap).text;


        Intent intent = new Intent(context, NotificationProxyActivity.class);
        intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OFFLINE");
        bindBlueButtonIntent(contentView, intent);
        contentView.setTextViewText(R.id.notify_cotnent_text, msg);
        contentView.setTextViewText(R.id.notify_blue_btn, btnText);
        contentView.setTextViewText(R.id.notify_title, title);
        showBlueButton(contentView);


        Notification notification = new NotificationCompat.Builder(context).setOngoing(false).setAutoCancel(true).setTicker(title).setSmallIcon(R.drawable.statusbar_conn_safe).build();
        notification.contentView = contentView;
        // Assigning the field rather than OR-ing leaves FLAG_NO_CLEAR as the only flag, so
        // clear-all does not remove this notification and cancelOfflineNotification is what takes
        // it down.
        notification.flags = Notification.FLAG_NO_CLEAR;

        try
        {
            // Unlike postNotification, no setting controls this notification, and lastState is not
            // updated.
            notificationManager.notify(721, notification);
        }
        catch (Exception e)
        {

        }
    }
}
