/*
 * Caches one ranking row's child views together with the item and position last bound to it;
 * RankAdapter stores it as the row's tag, and MyWifiManorActivity.bindItem fills it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MyWifiManorActivity;

public class RankViewHolder {
    public ItemInfo item;
    public int position;
    public ImageView iconView;
    public TextView nameView;
    public TextView revenueView;
    public TextView userCountView;
    public ImageView todayIcon;
    final MyWifiManorActivity activity;
    
    public RankViewHolder(MyWifiManorActivity activity) {
        this.activity = activity;
    }
    
}
