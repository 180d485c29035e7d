/*
 * Builds the action menu for one Wi-Fi access point and draws it as list rows. The constructor,
 * reached through create, builds the whole item list once from the point and the connection
 * manager's state at that moment, and the list never changes afterwards. getCount, getItem and
 * getView all read that fixed list. getView binds each ActionItem's icon, optional badge and text
 * into a reused row, and gives the final row its own background.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.ArrayList;

public class AccessPointMenuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ActionItem> items;
    private AccessPoint point;

    public static AccessPointMenuAdapter create(Context context, AccessPoint point) {
        return new AccessPointMenuAdapter(context, point);
    }

    private AccessPointMenuAdapter(Context context, AccessPoint point) {
        super();
        this.context = context;
        this.point = point;
        this.buildItems();
    }

    /**
     * Picks one menu by testing in order: same bssid as the current point, carrier, configured
     * with security() non-zero, shared with security() non-zero, security() zero, and otherwise a
     * fallback. The first match wins, so a point that is configured, shared and secured gets the
     * configured menu: connect, delete password, detail.
     */
    private void buildItems() {
        this.items = new ArrayList<>(5);
        // current can be null, so the null check must come before the bssid comparison.
        AccessPoint current = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
        if(current != null && this.point.bssid().equals(current.bssid())) {
            // When connected, detail always comes first. A non-carrier point then gets delete
            // password (only if security() is non-zero) and disconnect, while a carrier point gets
            // a single disconnect action labelled offline.
            if(WifiConnectionManager.getExistingInstance().isConnected()) {
                this.items.add(ActionItem.create(R.id.detail, R.drawable.detail_icon, R.string.wifi_detail));
                if(!CarrierLookup.isCarrier(this.point.getIdentify())) {
                    if(this.point.security() != 0) {
                        this.items.add(ActionItem.create(R.id.ignore_network, R.drawable.ignore_network_icon, R.string.delete_password));
                    }

                    this.items.add(ActionItem.create(R.id.disconnect, R.drawable.disconnect_icon, R.string.disconnect));
                }
                else {
                    this.items.add(ActionItem.create(R.id.disconnect, R.drawable.disconnect_icon, R.string.offline));
                }
            }
            else {
                // The current point while not connected gets detail and disconnect, whatever its
                // carrier or security state.
                this.items.add(ActionItem.create(R.id.detail, R.drawable.detail_icon, R.string.wifi_detail));
                this.items.add(ActionItem.create(R.id.disconnect, R.drawable.disconnect_icon, R.string.disconnect));
            }
        }
        else if(CarrierLookup.isCarrier(this.point.getIdentify())) {
            this.items.add(ActionItem.create(R.id.connect_directly, R.drawable.connect_icon, R.string.wifi_connect));
            this.items.add(ActionItem.create(R.id.detail, R.drawable.detail_icon, R.string.wifi_detail));
        }
        else if(this.point.isConfiged() && this.point.security() != 0) {
            this.items.add(ActionItem.create(R.id.connect_directly, R.drawable.connect_icon, R.string.wifi_connect));
            this.items.add(ActionItem.create(R.id.ignore_network, R.drawable.ignore_network_icon, R.string.delete_password));
            this.items.add(ActionItem.create(R.id.detail, R.drawable.detail_icon, R.string.wifi_detail));
        }
        else if(this.point.shared() && this.point.security() != 0) {
            this.items.add(ActionItem.create(R.id.connect_directly, R.drawable.connect_icon, R.string.wifi_connect));
            this.items.add(ActionItem.create(R.id.input_connect, R.drawable.autoconnect_icon, R.string.gl_connect));
            this.items.add(ActionItem.create(R.id.detail, R.drawable.detail_icon, R.string.wifi_detail));
        }
        else if(this.point.security() == 0) {
            this.items.add(ActionItem.create(R.id.connect_directly, R.drawable.connect_icon, R.string.wifi_connect));
            this.items.add(ActionItem.create(R.id.detail, R.drawable.detail_icon, R.string.wifi_detail));
        }
        else {
            // Secured points that are neither configured nor shared get input_connect instead of
            // connect_directly, plus detail.
            this.items.add(ActionItem.create(R.id.input_connect, R.drawable.autoconnect_icon, R.string.gl_connect));
            this.items.add(ActionItem.create(R.id.detail, R.drawable.detail_icon, R.string.wifi_detail));
        }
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
     * A recycled convertView is reused as is. The row must be a ViewGroup whose children 0, 1 and
     * 2 are the icon ImageView, the badge ImageView and the TextView, or the casts fail.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.access_point_dialog_list_item, parent, false);
        }
        else {
            view = convertView;
        }

        ActionItem item = ((ActionItem)this.getItem(position));
        ViewGroup group = ((ViewGroup)view);
        ((ImageView)group.getChildAt(0)).setImageResource(item.iconRes);
        // badgeRes 0 means no badge, and GONE also frees its space. VISIBLE is set again in the
        // other branch because a recycled row may have hidden the badge.
        if(item.badgeRes == 0) {
            group.getChildAt(1).setVisibility(View.GONE);
        }
        else {
            group.getChildAt(1).setVisibility(View.VISIBLE);
            ((ImageView)group.getChildAt(1)).setImageResource(item.badgeRes);
        }

        ((TextView)group.getChildAt(2)).setText(item.textRes);
        // Only position size()-1 gets list_last_item_bg and zero padding; with three items that is
        // position 2.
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
