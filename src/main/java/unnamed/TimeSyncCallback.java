package unnamed;

import org.json.JSONObject;

final class TimeSyncCallback implements ResponseCallback {
   final ResponseCallback next;

   TimeSyncCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      int code = -1;
      if (response != null && response.isSuccess()) {
         JSONObject json = null;

         try {
            json = (JSONObject)response.data;
         } catch (Exception e) {
            // data is not a JSON object
         }

         if (json == null) {
            String message = response.message;
            this.onError(code, message);
         } else {
            if (json.has("remain")) {
               String remain = json.optString("remain");
               response.setData(remain);
            }

            SignedRequestClient.notifySuccess(this.next, response);
         }
      } else {
         if (response != null) {
            code = response.code;
         }

         String message;
         if (response != null) {
            message = response.message;
         } else {
            message = "";
         }

         this.onError(code, message);
      }
   }

   @Override
   public void onError(int code, String message) {
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
