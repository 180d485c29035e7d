package unnamed;

final class SuccessCheckCallback implements ResponseCallback {
   final ResponseCallback next;

   SuccessCheckCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      if (response != null && response.isSuccess()) {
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
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
