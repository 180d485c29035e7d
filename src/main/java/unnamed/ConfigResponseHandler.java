/*
 * Handles the main config reply. A successful reply is reported, parsed by the syncer, and
 * announced through DirtyApManager and a broadcast. It is then loaded into ConfigManager before
 * the HQ download starts. Failed replies and exceptions end in syncer.resetSyncTime.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.utils.Logger;

import org.json.JSONObject;

/**
 * FreeWifiSDK
 */
class ConfigResponseHandler implements ApiResultCallback {
    final BusinessConfigSyncer syncer;
    final Context context;

    ConfigResponseHandler(BusinessConfigSyncer syncer, Context context) {
        this.syncer = syncer;
        this.context = context;
    }

    @Override
    public void onSuccess(CallResult resp) {
        Logger.e(BusinessConfigSyncer.TAG, "onSuccess resp = " + resp);

        try {
            if (null != resp && resp.isSuccess()) {
                StatisticsReporter.reportServerAlive();
                final JSONObject data = (JSONObject) resp.data;
                Logger.e(BusinessConfigSyncer.TAG, "data = " + data.toString());
                syncer.parseConfigResponse(context, data);
                notifySyncDone(context);
                // reloadConfig must run before downloadHqWifi so the download uses the URL, path
                // and md5 that were just stored.
                ConfigManager.getInstance().reloadConfig();
                ConfigManager.getInstance().downloadHqWifi();
            }
            else {
                onError(-1, "");
            }

        } catch (final Exception ex) {
            ex.printStackTrace();
            syncer.resetSyncTime(context);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        Logger.e(BusinessConfigSyncer.TAG, "onError errno = " + errno + " errmsg = " + errmsg);
        syncer.resetSyncTime(context);
    }

    /**
     * 同步完成
     */
    private void notifySyncDone(Context context) {
        // Reloads DirtyApManager's enabled state under the new config, then broadcasts
        // "broadcast_action_sync_con_count" to tell receivers the sync has finished.
        DirtyApManager.getInstance().loadEnabledState();
        context.sendBroadcast(new Intent("broadcast_action_sync_con_count"));
        Logger.e(BusinessConfigSyncer.TAG, "dypop syncBusinessConfig syncData");
    }
}
