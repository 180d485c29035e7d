package unnamed;

import com.qihoo.freewifi.utils.Logger;

import org.json.JSONObject;

final class FetchNearbyCallback implements ResponseCallback {
   final ResponseCallback next;

   FetchNearbyCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      int code = -1;
      if (response != null && response.isSuccess()) {
         Logger.d(ApiClient.LOG_TAG, "data = " + response.data);
         JSONObject json = null;

         try {
            json = (JSONObject)response.data;
         } catch (Throwable e) {
            // data is not a JSON object
         }

         if (json == null) {
            this.onError(-1, "");
         } else {
            String list = json.optString("list");
            if (list == null) {
               this.onError(-1, "");
            } else {
               String decoded;
               try {
                  decoded = DesCipherUtils.decryptWithKey(list, ApiClient.CRYPT_KEY);
               } catch (Exception e) {
                  e.printStackTrace();
                  this.onError(-1, "");
                  return;
               }

               Logger.d(ApiClient.LOG_TAG, "WiFiGetNearby jStr = " + decoded);
               response.setData(decoded);
               SignedRequestClient.notifySuccess(this.next, response);
            }
         }
      } else {
         String message = "";
         if (response != null) {
            code = response.code;
         }

         if (response != null) {
            message = response.message;
         }

         this.onError(code, message);
      }
   }

   @Override
   public void onError(int code, String message) {
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
