package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

final class FailReportCallback implements ResponseCallback {
   final ResponseCallback next;
   final ArrayList apList;
   final boolean writeFailuresToDb;

   FailReportCallback(ResponseCallback next, boolean writeFailuresToDb, ArrayList apList) {
      this.next = next;
      this.writeFailuresToDb = writeFailuresToDb;
      this.apList = apList;
   }

   @Override
   public void onSuccess(Response response) {
      Logger.d(ApiClient.LOG_TAG, "sendFailInfo WiFiFeedback onSuccess ");
      if (response != null && response.isSuccess()) {
         Logger.d(ApiClient.LOG_TAG, "data = " + response.data);
      } else {
         Logger.d(ApiClient.LOG_TAG, "WiFiFeedback is not Success " + response.message);
      }

      SignedRequestClient.notifySuccess(this.next, response);
   }

   @Override
   public void onError(int code, String message) {
      Logger.d(ApiClient.LOG_TAG, "sendFailInfo WiFiFeedback onError errno = " + code + " errmsg = " + message);
      if (this.writeFailuresToDb) {
         Iterator iterator = this.apList.iterator();

         // keep the failed attempts locally when the report could not be sent
         while(iterator.hasNext()) {
            WifiResult result = (WifiResult)iterator.next();
            ParcelItem info = result.apInfo;
            if (info != null) {
               FailInfoValues values = new FailInfoValues();
               values.setBssid(info.bssid);
               values.setSsid(info.ssid);
               values.setPassword(info.password);
               values.setConnectTime(result.time);
               values.setLatitude(Double.valueOf(result.latitude));
               values.setLongitude(Double.valueOf(result.longitude));
               values.setFailInfo(result.reason);

               try {
                  Logger.d(ApiClient.LOG_TAG, "sendFailInfo WiFiFeedback  onError writeToDB apInfo.mac = " + info.bssid + " reason = " + result.reason);
                  if (values.insert(Application.getInstance().getContentResolver()) != null) {
                     Logger.d(ApiClient.LOG_TAG, "onError writeToDB success");
                     continue;
                  }

                  Logger.d(ApiClient.LOG_TAG, "onError writeToDB failed");
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         SignedRequestClient.notifyError(this.next, code, message);
      }
   }
}
