/*
 * Handles the reply that carries the device's mobile number. On success it stores a non-empty
 * "mobile" value through DeviceIDUtils. A failed reply or any exception resets the sync time
 * through the syncer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.qihoo.freewifi.utils.Logger;

import org.json.JSONObject;

/**
 * FreeWifiSDK
 */
class PhoneNumberHandler implements ApiResultCallback {

    final BusinessConfigSyncer syncer;
    final Context context;

    PhoneNumberHandler(BusinessConfigSyncer syncer, Context context) {
        this.syncer = syncer;
        this.context = context;
    }


    @Override
    public void onSuccess(CallResult resp) {
        try {
            if (null != resp && resp.isSuccess()) {

                // Parsed from data, which DecryptStringCallback has decrypted. A null data becomes
                // "null", fails to parse and resets the sync time.
                final JSONObject data= new JSONObject(String.valueOf(resp.data));
                final String phoneNumber = data.optString("mobile");

                // An empty or missing number leaves any stored number unchanged.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    DeviceIDUtils.setPhoneNumber(context, phoneNumber);
                }
            } else {
                onError(-1, "");
            }
        } catch (Exception e) {
            // Unlike onError, this path logs nothing before resetting the sync time.
            syncer.resetSyncTime(context);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        Logger.e(BusinessConfigSyncer.TAG, "onError errno = " + errno + " errmsg = " + errmsg);
        syncer.resetSyncTime(context);
    }
}
