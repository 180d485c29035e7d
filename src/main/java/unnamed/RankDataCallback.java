/*
 * Shows the rank and share result on the manor activity when an API call returns. On success with
 * data it caches three values on the activity, fills the summary texts, fills or empties the list
 * and hides the loading layout. With no data it only shows a toast, and on failure it switches to
 * an error message.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.qihoo.freewifi.activity.MyWifiManorActivity;
import com.wifi.wn.R;

public class RankDataCallback implements ApiResultCallback {
    final MyWifiManorActivity activity;
    
    public RankDataCallback(MyWifiManorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(CallResult result) {
        if (result.data != null) {
            ShareResult data = (ShareResult) result.data;
            // The stored slots follow the setters: shares goes to the rank slot, rank to the name
            // slot and score to the desc slot. The share-invite listener later passes all three to
            // its dialog.
            MyWifiManorActivity.setCachedRank(activity, data.shares);
            MyWifiManorActivity.setCachedName(activity, data.rank);
            MyWifiManorActivity.setCachedDesc(activity, data.score);
            // A score of exactly "0" shows the no-earnings texts and hides the gold name.
            // Otherwise, for example with score "120", shares "3" and rank "5", the account text
            // shows 120, the share text is built with 3 and the rank text with 5.
            if ("0".equals(MyWifiManorActivity.getCachedDesc(activity))) {
                MyWifiManorActivity.getAccountText(activity).setText("暂无收益");
                MyWifiManorActivity.getGoldNameText(activity).setVisibility(View.GONE);
                MyWifiManorActivity.getShareTimesText(activity).setText("今日暂无分享");
                MyWifiManorActivity.getShareRankText(activity).setText("");
            } else {
                MyWifiManorActivity.getAccountText(activity).setText(MyWifiManorActivity.getCachedDesc(activity));
                MyWifiManorActivity.getShareTimesText(activity).setText("今日有效分享" + MyWifiManorActivity.getCachedRank(activity) + "次，");
                MyWifiManorActivity.getShareRankText(activity).setText("排名"+MyWifiManorActivity.getCachedName(activity));
            }
            MyWifiManorActivity.getInvalidCountText(activity).setText(data.invalid);
            if (data.validItems != null && data.validItems.size() > 0) {
                // The invalid-Wi-Fi layout is hidden only when there are valid items and the
                // invalid count is zero. It is never shown again here.
                if (Integer.parseInt(data.invalid) == 0) {
                    MyWifiManorActivity.getInvalidWifiLayout(activity).setVisibility(View.GONE);
                }
                // The adapter is created once and then reused, receiving the new items on each
                // success.
                if (MyWifiManorActivity.getRankAdapter(activity) == null) {
                    MyWifiManorActivity.setRankAdapter(activity, new RankAdapter(activity,activity));
                }
                MyWifiManorActivity.getRankAdapter(activity).setItems(data.validItems);
                MyWifiManorActivity.getDataListView(activity).setAdapter(MyWifiManorActivity.getRankAdapter(activity));
                MyWifiManorActivity.getRankAdapter(activity).notifyDataSetChanged();
                MyWifiManorActivity.getDataListView(activity).setVisibility(View.VISIBLE);
                MyWifiManorActivity.getEmptyLayout(activity).setVisibility(View.GONE);
            } else {
                MyWifiManorActivity.getDataListView(activity).setVisibility(View.GONE);
                MyWifiManorActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
            }
            MyWifiManorActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.fetch_data_failed, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onFailure(int rCode, String message) {
        MyWifiManorActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        MyWifiManorActivity.getLoadingContainer(activity).setVisibility(View.VISIBLE);
        MyWifiManorActivity.getInfoText(activity).setText("网络错误！");
        MyWifiManorActivity.getLoadingView(activity).setVisibility(View.GONE);
        // INVISIBLE, unlike GONE, keeps the data view's space in the layout.
        MyWifiManorActivity.getDataViewLayout(activity).setVisibility(View.INVISIBLE);
    }
}
