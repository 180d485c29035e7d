package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONObject;

final class RandomCallback implements ResponseCallback {
   final ResponseCallback next;

   RandomCallback(ResponseCallback next) {
      this.next = next;
   }

   @Override
   public void onSuccess(Response response) {
      if (response != null && response.isSuccess()) {
         Logger.d(ApiClient.LOG_TAG, "LobbyMain data = " + response.data);

         try {
            AppState state = AppState.getInstance();
            JSONObject json = (JSONObject)response.data;
            state.type = Util.getInt(json.optString("have_message"));
            state.level = Util.getInt(json.optString(""));
            state.timestamp = Util.getLong(json.optString("have_lobby_message"));
            JSONObject section = json.optJSONObject("broadcast");
            if (section != null) {
               state.lastSyncTime = Util.getLong(section.optString(""));
               state.deviceId = section.optString("title");
               state.channel = section.optString("url");
            }

            if (json.has("")) {
               section = json.optJSONObject("");
               if (section != null && section.has("")) {
                  state.expireTime = Util.getLong(section.optString(""));
                  state.token = section.optString("img");
                  state.nickname = section.optString("url");
               }
            }

            if (json.has("redpack")) {
               section = json.optJSONObject("redpack");
               if (section != null) {
                  boolean show = false;
                  if (1 == section.optInt("switch", 0)) {
                     show = true;
                  }

                  ConfigPrefs.putBoolean(Application.getInstance(), "hongbao_is_show", show);
                  String homeImage = section.optString("home_img", "");
                  if (homeImage != null && homeImage.length() > 0) {
                     ConfigPrefs.putString(Application.getInstance(), "hongbao_icon_image", section.optString("home_img", ""));
                  }

                  ConfigPrefs.putString(Application.getInstance(), "hongbao_redpack", section.toString());
               }

               ConfigPrefs.putString(Application.getInstance(), "hongbao_control", section.toString());
               ConfigPrefs.putString(Application.getInstance(), "hongbao_control_date", Util.getCurrentDateString());
            }

            if (json.has("red_newyear")) {
               section = json.optJSONObject("red_newyear");
               if (section != null) {
                  boolean enabled = false;
                  if (1 == section.optInt("switch", 0)) {
                     enabled = true;
                  }

                  ConfigPrefs.putBoolean(Application.getInstance(), "hongbao_helper_enabled", enabled);
                  HongbaoPrefs.putBoolean(Application.getInstance(), "hongbao_helper_enabled", enabled);
               }
            }

            response.setData(state);
         } catch (Exception e) {
            e.printStackTrace();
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
      Logger.d(ApiClient.LOG_TAG, "LobbyMain: errno = " + code + " errmsg = " + message);
      SignedRequestClient.notifyError(this.next, code, message);
   }
}
