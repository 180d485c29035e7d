package unnamed;

final class MsgDeleteCallback implements ResponseCallback {
   final ResponseCallback next;

   MsgDeleteCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      SignedRequestClient.notifySuccess(this.next, response);
   }

   @Override
   public void onError(int code, String message) {
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
