package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the blacklisted networks by name, in the order they were loaded.
 */
public class BlackListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<BlacklistItem> items = new ArrayList<BlacklistItem>();

    public BlackListAdapter(Context context) {
        this.context = context;
    }

    /** Adds a loaded page after the ones already shown. */
    public void setItems(ArrayList<BlacklistItem> page) {
        items.addAll(page);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BlacklistItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 24, 24, 24);
        view.setText(items.get(position).ssid);
        return view;
    }
}
