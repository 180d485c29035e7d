package unnamed;

import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessageListCallback implements ResponseCallback {
   final ResponseCallback next;

   MessageListCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      int code = -1;
      Logger.d(ApiClient.LOG_TAG, "MessageNewList data = " + response.data);
      if (response != null && response.isSuccess()) {
         JSONObject json = null;

         try {
            json = (JSONObject)response.data;
         } catch (Exception e) {
            // data is not a JSON object
         }

         if (json == null) {
            this.onError(-1, "");
         } else {
            ArrayList messages = new ArrayList();
            if (json != null) {
               int count = json.optInt("count");
               JSONArray list = json.optJSONArray("list");
               if (count > 0 && list.length() > 0) {
                  int length = list.length();

                  for(int index = 0; index < length; ++index) {
                     JSONObject item = list.optJSONObject(index);
                     MessageInfo message = new MessageInfo();
                     message.messageId = item.optString("");
                     message.description = item.optString("description");
                     message.subType = item.optString("");
                     message.title = item.optString("title");
                     message.content = item.optString("content");
                     message.mtype = item.optString("mtype");
                     message.createTime = item.optString("createtime");
                     message.detailHtml = item.optString("detail_html");
                     messages.add(message);
                  }
               }
            }

            response.setData(messages);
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
      Logger.d(ApiClient.LOG_TAG, "MessageNewList: errno = " + code + " errmsg = " + message);
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
