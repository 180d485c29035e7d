/*
 * Backs the manor screen's list of ItemInfo rows. setItems copies the given list, so later changes
 * to the caller's list reach the adapter only through another setItems call. getView reuses a row
 * only if its tag is a RankViewHolder; otherwise it inflates the sharelistview layout and caches
 * the child views in a new holder. The holder then receives the item and position, and
 * MyWifiManorActivity.bindItem fills in the views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MyWifiManorActivity;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {
    final MyWifiManorActivity activity;
    private Context context;
    /**
     * Stays null until setItems runs; getCount treats null as zero rows and getItem returns null.
     */
    private List<ItemInfo> items = null;

    protected RankAdapter(MyWifiManorActivity activity,Context paramContext) {
        this.activity = activity;
        this.context = paramContext;
    }

    public void setItems(List<ItemInfo> paramList) {
        items = null;
        items = new ArrayList<ItemInfo>(paramList);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return this.items == null ? null : this.items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public boolean isEnabled(int paramInt) {
        // Only a position equal to the list size is disabled: with 5 items, positions 0 to 4 are
        // enabled and position 5 is not.
        return paramInt != this.items.size();
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        return getRankView(paramView, paramInt);
    }

    public View getRankView(View paramView, int paramInt) {
        View localView = paramView;
        try {
            ItemInfo localItemInfo = (ItemInfo) getItem(paramInt);
            RankViewHolder localRankViewHolder;
            // A convertView whose tag is missing or of another type is not reused, and a fresh row
            // is inflated instead.
            if ((localView == null) || (!(localView.getTag() instanceof RankViewHolder))) {
                localView = View.inflate(this.activity, R.layout.sharelistview, null);
                localRankViewHolder = new RankViewHolder(activity);
                localRankViewHolder.iconView = ((ImageView) localView.findViewById(R.id.ap_icon));
                localRankViewHolder.nameView = ((TextView) localView.findViewById(R.id.ap_name));
                localRankViewHolder.todayIcon = ((ImageView) localView.findViewById(R.id.isToday));
                localRankViewHolder.revenueView = ((TextView) localView.findViewById(R.id.revenue_value));
                localRankViewHolder.userCountView = ((TextView) localView.findViewById(R.id.usercount_value));
                localView.setTag(localRankViewHolder);
            } else {
                localRankViewHolder = (RankViewHolder) localView.getTag();
            }
            localRankViewHolder.item = localItemInfo;
            localRankViewHolder.position = paramInt;
            // A null item leaves the row's views unbound, so they keep any earlier content.
            if (localItemInfo != null) {
                this.activity.bindItem(localItemInfo, localRankViewHolder);
            }
            return localView;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return localView;
    }
}
