package unnamed;

import com.qihoo.freewifi.Application;

final class UserActiveCallback implements ResponseCallback {
   final ResponseCallback next;

   UserActiveCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      ConfigPrefs.putBoolean(Application.getInstance().getBaseContext(), "user_active_by_qid", true);
      SignedRequestClient.notifySuccess(this.next, response);
   }

   @Override
   public void onError(int code, String message) {
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
