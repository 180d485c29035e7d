package unnamed;

import com.qihoo.freewifi.utils.Logger;

import org.json.JSONObject;

final class TidCallback implements ResponseCallback {
   final ResponseCallback next;

   TidCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      int code = -1;
      if (response != null && response.isSuccess()) {
         Logger.d(ApiClient.LOG_TAG, "TaskComplete data = " + response.data);
         JSONObject json = null;

         try {
            json = (JSONObject)response.data;
         } catch (Exception e) {
            // data is not a JSON object
         }

         if (json == null) {
            this.onError(-1, "");
         } else {
            SignedRequestClient.notifySuccess(this.next, response);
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
      Logger.d(ApiClient.LOG_TAG, "TaskComplete: errno = " + code + " errmsg = " + message);
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
