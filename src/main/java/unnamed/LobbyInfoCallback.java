package unnamed;

import com.qihoo.freewifi.utils.Logger;

final class LobbyInfoCallback implements ResponseCallback {
   final ResponseCallback next;

   LobbyInfoCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      if (response != null && response.isSuccess()) {
         Logger.d(ApiClient.LOG_TAG, "LobbyInfo data = " + response.data);
         if (response.data != null) {
            response.setData(ApiClient.parseLobbyInfo(response.data.toString()));
         }

         SignedRequestClient.notifySuccess(this.next, response);
      } else {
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
      Logger.d(ApiClient.LOG_TAG, "LobbyInfo: errno = " + code + " errmsg = " + message);
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
