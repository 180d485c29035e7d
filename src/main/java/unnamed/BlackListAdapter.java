package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the blacklisted networks by name, in the order they were loaded. A tap on a network takes
 * it off the blacklist; the list then loads again from the first page.
 */
public class BlackListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<BlacklistItem> items = new ArrayList<BlacklistItem>();

    private final OnResetListener resetListener;

    public BlackListAdapter(Context context, OnResetListener resetListener) {
        this.context = context;
        this.resetListener = resetListener;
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
        final String ssid = items.get(position).ssid;
        view.setText(ssid);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiConnectionManager.getExistingInstance().removeFromBlacklist(ssid);
                items.clear();
                notifyDataSetChanged();
                resetListener.onReset();
            }
        });
        return view;
    }
}
