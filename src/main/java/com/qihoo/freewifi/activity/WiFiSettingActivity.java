/*
 * Settings screen in which each switch starts from a stored preference and reports changes to its
 * own listener class. Three list items open other screens through onClick, matched by identity
 * against the fields kept for them. onResume re-reads the blocked-network count from a content
 * provider query each time the screen comes back.
 */
package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.qihoo.freewifi.view.SimpleListCheck;
import com.qihoo.freewifi.widget.MineItemView;
import com.wifi.wn.R;

import unnamed.FloaterSwitchListener;
import unnamed.MobileDataSwitchListener;
import unnamed.PrefsUtil;
import unnamed.StatReporter;
import unnamed.WifiInfoCursor;
import unnamed.WifiInfoQuery;
import unnamed.WifiReconnectSwitchListener;

public class WiFiSettingActivity extends BaseActivity implements View.OnClickListener 
{
    /**
     * Kept as fields so that onClick can compare the clicked view against them.
     */
    private MineItemView shareItem;
    private MineItemView blacklistItem;
    private MineItemView defaultWifiItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);

        initHeader1("WiFi设置");
        // switch_mobiledata
        
        SimpleListCheck checkMobileData = (SimpleListCheck) findViewById(R.id.switchMobiledata);
        boolean enabled = PrefsUtil.getBoolean(this, "switch_mobiledata", false);
        checkMobileData.setChecked(enabled, false);
        checkMobileData.setOnChangeListener(new MobileDataSwitchListener(this));
        
        // On Android 5.0 (API 21) and later, the mobile-data switch and its divider are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0
            checkMobileData.setVisibility(View.GONE);
            findViewById(R.id.switchMobiledataDivider).setVisibility(View.GONE);
        }
        
        // switch_reconnect
        SimpleListCheck check = (SimpleListCheck) findViewById(R.id.switchReconnect);
        check.setChecked(PrefsUtil.getBoolean(this, "wifi_default_reconnect", false), false);
        check.setOnChangeListener(new WifiReconnectSwitchListener(this));
        
        // 取消WiFi分享
        shareItem = (MineItemView) findViewById(R.id.setting_item_cancleshare);
        shareItem.setOnClickListener(this);
        shareItem.setIcon(R.drawable.setting_icon_share);
        shareItem.setTitle(R.string.settings_item_share);
        
        // 已屏蔽WiFi
        blacklistItem = (MineItemView) findViewById(R.id.setting_item_blacklist);
        blacklistItem.setOnClickListener(this);
        blacklistItem.setIcon(R.drawable.setting_icon_blacklist);
        blacklistItem.setTitle(R.string.settings_item_blacklist);
        
        // 默认WiFi
        defaultWifiItem = (MineItemView) findViewById(R.id.default_wifi);
        defaultWifiItem.setOnClickListener(this);
        defaultWifiItem.setIcon(R.drawable.setting_icon_default_wifi);
        defaultWifiItem.setTitle(R.string.settings_default_wifi);
        
        SimpleListCheck checkFloater = (SimpleListCheck) findViewById(R.id.checkFloater);
        // A missing key leaves the floater switch unchecked.
        boolean hasFeature = PrefsUtil.contains(this, "show_floater_switch");
        boolean floaterEnabled = hasFeature && PrefsUtil.getBoolean(this, "show_floater_switch", false);
        checkFloater.setChecked(floaterEnabled, false);
        checkFloater.setOnChangeListener(new FloaterSwitchListener(this, checkFloater));
        // The switch is hidden unless the running package name matches; its listener is still
        // attached.
        if(!"com.wifi.wn".equals(getPackageName())) {
        	checkFloater.setVisibility(View.GONE);
        }
        // Reports one stat event per screen creation.
        StatReporter.report("101", "8", "");
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // update count num
        WifiInfoCursor wifiInfoCursor = new WifiInfoQuery().query(this.getContentResolver());
        // The cursor is closed as soon as its count is read; a null result shows "0".
        if (wifiInfoCursor != null) {
            int count = wifiInfoCursor.getCount();
            wifiInfoCursor.close();
            blacklistItem.setSubtitle(count + "");
        } else {
        	blacklistItem.setSubtitle("0");
        }
    }

    @Override
    public void onClick(View v) 
    {
        // Identity comparison against the three stored items; any other view is ignored.
        if (v == shareItem) {
            // Opens the cancel-sharing web page with a fixed title.
            WebActivity.show(this, "http://share.example/cancle_share_wifi.html", "取消WiFi分享");
        } else if (v == blacklistItem) {
            startActivity(new Intent(this, BlackListActivity.class));
        } else if (v == defaultWifiItem) {
            startActivity(new Intent(this, DefaultWiFiActivity.class));
        }
    }

}
