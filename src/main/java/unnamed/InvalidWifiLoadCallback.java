package unnamed;

import android.view.View;
import android.widget.Toast;

import com.qihoo.freewifi.activity.ShareInvalideWiFiActivity;
import com.wifi.wn.R;

import java.util.List;

/**
 * Fills the invalid shared Wi-Fi screen from the server's list of my shared Wi-Fi. Networks in
 * the current scan are marked selected, so their re-share button works.
 */
public class InvalidWifiLoadCallback implements ApiResultCallback {
    final ShareInvalideWiFiActivity activity;

    public InvalidWifiLoadCallback(ShareInvalideWiFiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result == null || !(result.data instanceof ShareResult)) {
            onError(-1, null);
            return;
        }
        List<ItemInfo> items = ((ShareResult) result.data).invalidItems;
        List<String> ssids = activity.getSsidList();
        for (ItemInfo item : items) {
            item.selected = ssids != null && ssids.contains(item.value);
        }
        if (ShareInvalideWiFiActivity.getAdapter(activity) == null) {
            ShareInvalideWiFiActivity.setAdapter(activity, new InvalidWifiAdapter(activity));
            ShareInvalideWiFiActivity.getListView(activity).setAdapter(ShareInvalideWiFiActivity.getAdapter(activity));
        }
        ShareInvalideWiFiActivity.getAdapter(activity).setItems(items);
        ShareInvalideWiFiActivity.getAdapter(activity).notifyDataSetChanged();
        ShareInvalideWiFiActivity.getTitleText(activity).setText("共有" + items.size() + "个分享的WiFi密码已失效");
        ShareInvalideWiFiActivity.getLoadingContainer(activity).setVisibility(View.GONE);
        ShareInvalideWiFiActivity.getDataView(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int code, String message) {
        if (activity.isFinishing()) {
            return;
        }
        ShareInvalideWiFiActivity.getLoadingView(activity).setVisibility(View.GONE);
        ShareInvalideWiFiActivity.getTitleText(activity).setText("网络错误！");
        Toast.makeText(activity.getApplicationContext(), R.string.fetch_data_failed, Toast.LENGTH_SHORT).show();
    }
}
