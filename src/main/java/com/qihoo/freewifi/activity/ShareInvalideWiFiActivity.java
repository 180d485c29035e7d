/*
 * Lists Wi-Fi networks whose shared passwords are reported as invalid, so the user can share them
 * again. onCreate inflates the views, adds a notice footer and shows the loading container. Every
 * onResume asks WifiRequests.queryU for the list through InvalidWifiLoadCallback, which reaches
 * the adapter and views through the static accessors. bindItem fills one row, and getSsidList
 * gives the SSIDs of all points the connection manager currently knows.
 */
package com.qihoo.freewifi.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.freewifi.view.Loading;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.InvalidWifiAdapter;
import unnamed.InvalidWifiLoadCallback;
import unnamed.InvalidWifiViewHolder;
import unnamed.ItemInfo;
import unnamed.WifiConnectionManager;
import unnamed.WifiRequests;

public class ShareInvalideWiFiActivity extends BaseActivity {
    private InvalidWifiAdapter adapter = null;
    private ListView listView;
    private TextView titleText;
    private RelativeLayout loadingContainer;
    private Loading loadingView;
    private LinearLayout dataView;
    private AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharefailed);
        this.initHeader1(this.getString(R.string.share_invalid_wifi));
        this.listView = this.findViewById(R.id.mfailedShareList);
        // Added in onCreate, before the callback sets an adapter, since older ListView versions
        // accept footers only before setAdapter.
        this.listView.addFooterView(View.inflate(this, R.layout.reshare_wifi_ssid_notice, null));
        this.titleText = this.findViewById(R.id.textView1);
        this.loadingContainer = this.findViewById(R.id.data_loading);
        this.loadingView = this.findViewById(R.id.loading1);
        this.dataView = this.findViewById(R.id.my_data_view);
        // Loading is shown first; the callback receives the views it needs to switch to the data.
        this.loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the list is fetched again
        // each time the screen returns.
        this.loadInvalidWifiList();
    }

    protected void loadInvalidWifiList() {
        WifiRequests.queryU(new InvalidWifiLoadCallback(this));
    }

    /**
     * The level is shown as the row's number, and an unselected item gets the grey button
     * background. A count of 0 hides the action button and 1 or 2 shows it; any other count leaves
     * its visibility as it was.
     */
    public void bindItem(ItemInfo itemInfo, InvalidWifiViewHolder viewHolder) {
        viewHolder.ssidText.setText(itemInfo.value);
        viewHolder.countText.setText("" + Integer.toString(itemInfo.level) + "");
        viewHolder.countText.setEllipsize(null);
        if (!itemInfo.selected) {
            viewHolder.actionButton.setBackgroundDrawable(
                    this.getApplicationContext().getResources().getDrawable(R.drawable.btn_grey_small_press));
        }

        if (itemInfo.count == 0) {
            viewHolder.actionButton.setVisibility(View.GONE);
            return;
        }
        if (itemInfo.count == 1) {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            return;
        }
        if (itemInfo.count == 2) {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the manager's order and any duplicate SSIDs. It returns null, not an empty list, when
     * the manager has no list.
     */
    public ArrayList<String> getSsidList() {
        ArrayList<String> list = new ArrayList<>();
        List<AccessPoint> allList = WifiConnectionManager.getExistingInstance().getAllList(true);
        if (allList != null) {
            Iterator<AccessPoint> it = allList.iterator();
            while (it.hasNext()) {
                list.add(it.next().ssid());
            }
            return list;
        }
        return null;
    }

    /**
     * Static getters and setter that let InvalidWifiLoadCallback reach this activity's private
     * fields.
     */
    public static InvalidWifiAdapter getAdapter(ShareInvalideWiFiActivity activity) {
        return activity.adapter;
    }

    public static InvalidWifiAdapter setAdapter(ShareInvalideWiFiActivity activity, InvalidWifiAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static ListView getListView(ShareInvalideWiFiActivity activity) {
        return activity.listView;
    }

    public static TextView getTitleText(ShareInvalideWiFiActivity activity) {
        return activity.titleText;
    }

    public static RelativeLayout getLoadingContainer(ShareInvalideWiFiActivity activity) {
        return activity.loadingContainer;
    }

    public static Loading getLoadingView(ShareInvalideWiFiActivity activity) {
        return activity.loadingView;
    }

    public static LinearLayout getDataView(ShareInvalideWiFiActivity activity) {
        return activity.dataView;
    }

}
