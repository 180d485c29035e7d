/*
 * Shows a fixed list of two report choices as rows in the access_point_dialog_list_item layout.
 * buildItems creates ReportItems with ids 1 and 2 once, at construction. getView binds each item's
 * icon, optional badge and text, and gives the last row its own background.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wifi.wn.R;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ReportItem> items;

    public static ReportAdapter create(Context context) {
        return new ReportAdapter(context);
    }

    private ReportAdapter(Context context) {
        super();
        this.context = context;
        this.buildItems();
    }

    private void buildItems() {
        // The order of the adds is the display order, and the ids 1 and 2 tell the choices apart
        // in getItem results.
        this.items = new ArrayList<>(5);
        this.items.add(ReportItem.create(1, R.drawable.icon_report_hold, R.string.report_item_hold));
        this.items.add(ReportItem.create(2, R.drawable.icon_report_fishing, R.string.report_item_fishing));
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return ((long)position);
    }

    /**
     * A recycled convertView is reused. Children 0, 1 and 2 must be the icon ImageView, the badge
     * ImageView and the TextView, or the casts fail.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.access_point_dialog_list_item, parent, false);
        }
        else {
            view = convertView;
        }

        ReportItem item = ((ReportItem)this.getItem(position));
        ViewGroup group = ((ViewGroup)view);
        ((ImageView)group.getChildAt(0)).setImageResource(item.iconRes);
        // badgeRes 0 hides the badge with GONE, and VISIBLE is restored explicitly for recycled
        // rows.
        if(item.badgeRes == 0) {
            group.getChildAt(1).setVisibility(View.GONE);
        }
        else {
            group.getChildAt(1).setVisibility(View.VISIBLE);
            ((ImageView)group.getChildAt(1)).setImageResource(item.badgeRes);
        }

        ((TextView)group.getChildAt(2)).setText(item.textRes);
        // Only the last position, 1 for these two items, gets list_last_item_bg and zero padding.
        if(position == this.items.size() - 1) {
            view.setBackgroundResource(R.drawable.list_last_item_bg);
            view.setPadding(0, 0, 0, 0);
        }
        else {
            view.setBackgroundResource(R.drawable.list_item_bg);
        }

        return view;
    }
}
