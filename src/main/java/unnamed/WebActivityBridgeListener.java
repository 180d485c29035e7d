package unnamed;

import com.qihoo.freewifi.activity.WebActivity;

/**
 * Page events from the in-app browser's JavaScript bridge: a finished page hides the loading
 * view, a reload request reloads the page. Pair and triple results are not used here.
 */
public class WebActivityBridgeListener implements JsBridgeListener {

    private final WebActivity activity;

    public WebActivityBridgeListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.HideLoading();
    }

    @Override
    public void onCancel() {
        activity.reload();
    }

    @Override
    public void onPairResult(String macType, String bssid) {
    }

    @Override
    public void onTripleResult(String macType, String bssid, String mac) {
    }
}
