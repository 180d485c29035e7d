/*
 * Handles the server reply that carries the business Wi-Fi strategy list. It checks the reply,
 * stores its update key, replaces every stored BusinessStrategyInfo row with the new list, and
 * asks ConfigManager to download the strategy files. A failed reply, an empty key or list, or any
 * thrown exception all end in syncer.resetSyncTime.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.nb.shanghu.utils.BusinessInfoDBHelper;
import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FreeWifiSDK
 */
class BusinessWifiInfoHandler implements ApiResultCallback {

    final BusinessConfigSyncer syncer;
    final Context context;

    BusinessWifiInfoHandler(BusinessConfigSyncer syncer, Context context) {
        this.syncer = syncer;
        this.context = context;
    }

    @Override
    public void onSuccess(CallResult resp) {
        try {
            if (resp != null && resp.isSuccess()) {
                final JSONObject data = (JSONObject) resp.data;
                final String hash = data.optString("check_update_key");
                final JSONArray infoArr = data.optJSONArray("list");
                // A reply with no key or an empty list is handled as error -2, so the stored list
                // is not cleared.
                if (TextUtils.isEmpty(hash) || infoArr == null || infoArr.length() == 0) {
                    onError(-2, "data is invalid");
                    return;
                }
                PushPrefs.setString(context, "n_business_wifi_info_hash", hash);
                final List<BusinessStrategyInfo> infos = new ArrayList<BusinessStrategyInfo>();
                final int length = infoArr.length();
                // Every item is parsed before the table is touched, so a malformed entry throws
                // here and the old rows stay in place.
                for (int i = 0; i < length; ++i) {
                    infos.add(new BusinessStrategyInfo(infoArr.getJSONObject(i)));
                }
                BusinessInfoDBHelper.getInstance(context).deleteAll();
                BusinessInfoDBHelper.getInstance(context).insert(infos);
                ConfigManager.getInstance().downloadBusinessStrategy(infos);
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
}
