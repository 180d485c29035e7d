package unnamed;

import com.qihoo.freewifi.utils.Logger;

final class TraceCallback implements ResponseCallback {
   final ResponseCallback next;

   TraceCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      if (response != null && response.isSuccess()) {
         Logger.d(ApiClient.LOG_TAG, "WiFiTooltrace onSuccess ");
         SignedRequestClient.notifySuccess(this.next, response);
      } else {
         Logger.d(ApiClient.LOG_TAG, "WiFiTooltrace is not Success " + response.message);
         int code = -1;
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
      Logger.d(ApiClient.LOG_TAG, "WiFiTooltrace onError errno : " + code + " errmsg : " + message);
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
