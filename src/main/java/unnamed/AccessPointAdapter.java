package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi list of ConnectFragment in two sections: the free points (saved, open, shared or shop
 * points) and the other points nearby. Each section starts with a title row. While there is no free
 * point, the free section holds one row offering mobile data instead. Title and mobile-data rows
 * carry no item ({@link #getItem} returns null); point rows return their {@link AccessPoint}.
 */
public class AccessPointAdapter extends BaseAdapter {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_POINT = 1;
    private static final int TYPE_MOBILE_DATA = 2;

    private final Context context;
    private List<AccessPoint> freePoints = new ArrayList<AccessPoint>();
    private List<AccessPoint> nearbyPoints = new ArrayList<AccessPoint>();
    private View.OnClickListener mobileDataListener;

    public AccessPointAdapter(Context context) {
        this.context = context;
    }

    public void setMobileDataListener(View.OnClickListener listener) {
        this.mobileDataListener = listener;
    }

    /** Copies the list; null counts as empty. */
    public void setFreePoints(List<AccessPoint> points) {
        this.freePoints = points == null ? new ArrayList<AccessPoint>() : new ArrayList<AccessPoint>(points);
    }

    /** Copies the list; null counts as empty. */
    public void setNearbyPoints(List<AccessPoint> points) {
        this.nearbyPoints = points == null ? new ArrayList<AccessPoint>() : new ArrayList<AccessPoint>(points);
    }

    /** The number of access points in both sections, without title or mobile-data rows. */
    public int getTotalCount() {
        return freePoints.size() + nearbyPoints.size();
    }

    /** Rows of the free section: its title and its points, or the mobile-data row. */
    private int getFreeRowCount() {
        return 1 + (freePoints.isEmpty() ? 1 : freePoints.size());
    }

    /** Rows of the nearby section: nothing while it is empty. */
    private int getNearbyRowCount() {
        return nearbyPoints.isEmpty() ? 0 : 1 + nearbyPoints.size();
    }

    @Override
    public int getCount() {
        return getFreeRowCount() + getNearbyRowCount();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == getFreeRowCount()) {
            return TYPE_SECTION;
        }
        if (position < getFreeRowCount() && freePoints.isEmpty()) {
            return TYPE_MOBILE_DATA;
        }
        return TYPE_POINT;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_POINT;
    }

    @Override
    public Object getItem(int position) {
        if (getItemViewType(position) != TYPE_POINT) {
            return null;
        }
        int freeRows = getFreeRowCount();
        if (position < freeRows) {
            return freePoints.get(position - 1);
        }
        return nearbyPoints.get(position - freeRows - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_SECTION:
                return getSectionView(convertView, position == 0 ? 0 : 1);
            case TYPE_MOBILE_DATA:
                return getMobileDataView(convertView);
            default:
                return getPointView((AccessPoint) getItem(position), convertView);
        }
    }

    private View getSectionView(View convertView, int section) {
        TextView title = (TextView) convertView;
        if (title == null) {
            title = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            title.setPadding(padding * 2, padding, padding * 2, padding);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setTextColor(0xff888999);
        }
        title.setText(section == 0 ? R.string.free_wifi : R.string.other_wifi);
        return title;
    }

    private View getMobileDataView(View convertView) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(0xff0d8cf3);
            row.setTypeface(Typeface.DEFAULT_BOLD);
        }
        row.setText(R.string.no_free_wifi_use_mobile_data);
        row.setOnClickListener(mobileDataListener);
        return row;
    }

    private View getPointView(AccessPoint point, View convertView) {
        ApViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_crack, null);
            holder = new ApViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.ap_icon);
            holder.name = (TextView) convertView.findViewById(R.id.ap_name);
            holder.innerName = (TextView) convertView.findViewById(R.id.ap_iname);
            holder.meta = (TextView) convertView.findViewById(R.id.ap_meta);
            holder.statusText = (TextView) convertView.findViewById(R.id.ap_status);
            convertView.setTag(holder);
        } else {
            holder = (ApViewHolder) convertView.getTag();
        }

        holder.name.setText(point.ssid());
        holder.innerName.setVisibility(View.GONE);
        // Level-list drawables: 0 (weakest) to 3 (strongest).
        holder.icon.setImageResource(point.isNoPassword() ? R.drawable.wifi_signal_level : R.drawable.lock_wifi_signal_level);
        holder.icon.setImageLevel(point.level());

        String meta;
        if (point.shared()) {
            meta = context.getString(R.string.shared_wifi);
        } else if (point.isConfiged()) {
            meta = context.getString(R.string.saved_wifi);
        } else if (point.isNoPassword()) {
            meta = "";
        } else {
            meta = AccessPoint.getSecurityString(point.security());
        }
        holder.meta.setText(meta);
        holder.meta.setVisibility(meta == null || meta.length() == 0 ? View.GONE : View.VISIBLE);

        NetworkInfo.DetailedState state = point.state();
        if (point.isConnected()) {
            holder.statusText.setText(R.string.wifi_connected);
        } else if (state == NetworkInfo.DetailedState.CONNECTING
                || state == NetworkInfo.DetailedState.AUTHENTICATING
                || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            holder.statusText.setText(R.string.wifi_connecting);
        } else {
            holder.statusText.setText("");
        }
        return convertView;
    }
}
