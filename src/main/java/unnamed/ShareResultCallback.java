package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShareResultCallback implements ResponseCallback {
   final ResponseCallback next;

   ShareResultCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      if (response != null && response.isSuccess()) {
         ShareResult result = new ShareResult();

         try {
            JSONObject json = (JSONObject)response.data;
            if (json != null) {
               result.score = json.optString("score");
               result.rank = json.optString("rank");
               result.shares = json.optString("shares");
               result.invalid = json.optString("invalid");
               JSONArray list = json.optJSONArray("list");

               for(int index = 0; index < list.length(); ++index) {
                  ItemInfo item = new ItemInfo();
                  item.type = list.getJSONObject(index).optInt("connect_user_count");
                  item.name = list.getJSONObject(index).optString("");
                  item.value = list.getJSONObject(index).optString("ssid");
                  item.level = list.getJSONObject(index).optInt("revenue");
                  item.count = list.getJSONObject(index).optInt("invalid");
                  item.rank = list.getJSONObject(index).optInt("istoday");
                  if (item.count == 0) {
                     result.validItems.add(item);
                  } else {
                     result.invalidItems.add(item);
                  }
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }

         response.setData(result);
      }

      SignedRequestClient.notifySuccess(this.next, response);
   }

   @Override
   public void onError(int code, String message) {
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
