/*
 * Opens the portal URL returned by the server and reports the portal success. The portal step is
 * finished and the collector cleared whether the URL was opened, empty or missing, and on error.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PortalCallback implements ResponseCallback {
    final OneKeyPopManager manager;

    PortalCallback(OneKeyPopManager layer) {
        this.manager = layer;
    }

    @Override
    public void onResult(Response response) {
        OneKeyPopManager.log("" + response.data);

        try {
            String url = ((JSONObject) response.data).getString("url");
            // An empty URL skips the browser and the statistics but still reaches the finally
            // block.
            if (!TextUtils.isEmpty(url)) {
                manager.setState(PopState.PORTAL_SHOW);
                BrowserUrlOpener.openUrl(url);
                manager.notifyCollectStop();
                StatisticsReporter.reportOneKeyConnectSuccessPortal();
            }
        } catch (JSONException e) {
            // 无url时忽略，finally中仍会结束
            return;
        } finally {
            manager.finishPortal(true);
            manager.clearCollector();
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        OneKeyPopManager.log("Business.portal onError : " + errno);
        manager.finishPortal(true);
        manager.clearCollector();
    }
}
