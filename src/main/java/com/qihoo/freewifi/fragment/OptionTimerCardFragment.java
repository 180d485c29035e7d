/*
 * Shows a timer-card connection screen with a status line, used and remaining time texts, and stop
 * and web buttons. onViewCreated binds the views through bindViews. With no known BSSID, it shows
 * the ll_oapfl_show panel with its own listeners. Otherwise it starts the list header's operator
 * timer and sends message 1010 to an OptionTimerCardHandler. onDestroy removes pending 1010
 * messages and stops the header timer. Static getters expose the handler and the time texts to
 * helper classes.
 */
package com.qihoo.freewifi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.widget.PortalFooterViewOld;
import com.wifi.wn.R;

import unnamed.StatReporter;
import unnamed.WifiConnectionManager;
import unnamed.OptionTimerCardClickListener;
import unnamed.OptionTimerCardHandler;
import unnamed.OpenTipWebListener;
import unnamed.SharedWifiInfo;

public class OptionTimerCardFragment extends OptionBaseFragment implements View.OnClickListener {

    private TextView statusText;
    private PortalFooterViewOld footerView;

    private TextView usingText = null;
    private TextView remainText = null;
    /**
     * Static getters for helper classes that act on a given fragment; they do no null check.
     */
    public static Handler getTimerHandler(OptionTimerCardFragment instance) {
        return instance.handler;
    }

    public static TextView getUsingText(OptionTimerCardFragment instance) {
        return instance.usingText;
    }

    public static TextView getRemainText(OptionTimerCardFragment instance) {
        return instance.remainText;
    }

    private Button stopButton = null;

    private SharedWifiInfo wifiInfo;
    /**
     * Created with the fragment itself. Its pending messages are removed only in onDestroy.
     */
    private Handler handler = new OptionTimerCardHandler(this);

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        // Returns no view when inflater or container is null. Android then skips onViewCreated, so
        // none of the binding below happens.
        if (inflater == null || container == null) {
            return null;
        }
        return inflater.inflate(R.layout.option_timer_card_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        android.view.View showView = view.findViewById(R.id.ll_otcfl_show);
        bindViews(view);
        // showView is null-checked, but ll_oapfl_show and both button ids are not, so those ids
        // must exist in the layout.
        if (WifiConnectionManager.getExistingInstance().getCurrentBssid() == null) {
            view.findViewById(R.id.ll_oapfl_show).setVisibility(View.VISIBLE);
            if (showView != null) {
                showView.setVisibility(View.GONE);
            }
            view.findViewById(R.id.btn_disconnect_show).setOnClickListener(new OpenTipWebListener(this));
            view.findViewById(R.id.btn_disconnect).setOnClickListener(new OptionTimerCardClickListener(this));
        } else {
            if (getApListHeader() != null) {
                getApListHeader().startOperatorTimer();
            }
            // Removing before sending leaves at most one 1010 message queued, even when the view
            // is created again.
            handler.removeMessages(1010);
            handler.sendEmptyMessage(1010);
        }
    }

    /**
     * Leaves the text unchanged without a check result. For connectivity 3, ext is shown as plain
     * text here, not as HTML. Otherwise, zero failed checks falls back to the safe-browsing
     * message and any failure (for example encryption alone, count 1) falls back to the
     * free-internet message.
     */
    private void updateStatus() {
        NBNetCheckResult result = WifiConnectionManager.getExistingInstance().getCurrentCheckResult();
        if (result != null) {
            if (result.resConnectivity == 3) {
                if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.ext)) {
                    statusText.setText(wifiInfo.ext);
                } else {
                    statusText.setText("恭喜您已免费上网");
                }
            } else {
                int riskCount = 0;
                if (!result.isDnsOk()) {
                    riskCount++;
                }
                if (!result.isArpOk()) {
                    riskCount++;
                }
                if (!result.isFakeOk()) {
                    riskCount++;
                }
                if (!result.isFishOk()) {
                    riskCount++;
                }
                if (!result.isEncryptionOk()) {
                    riskCount++;
                }

                if (riskCount == 0) {
                    if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.ext)) {
                        statusText.setText(wifiInfo.ext);
                    } else {
                        statusText.setText("恭喜您已安全上网");
                    }
                } else {
                    if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.ext)) {
                        statusText.setText(wifiInfo.ext);
                    } else {
                        statusText.setText("恭喜您已免费上网");
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing 1010 stops further handler work on this fragment after it is destroyed.
        handler.removeMessages(1010);
        if (getApListHeader() != null) {
            getApListHeader().stopTimerShowConnected();
        }
    }

    /**
     * The footer and btn_stop lookups are used without null checks. refreshInfo runs here, so the
     * status is filled at creation and again on every onResume.
     */
    private void bindViews(android.view.View view) {
        footerView = (PortalFooterViewOld) view.findViewById(R.id.view_portalfooter);
        footerView.setFragment(this);
        statusText = (TextView) view.findViewById(R.id.status_safe);

        usingText = (TextView) view.findViewById(R.id.timecard_using_text);
        remainText = (TextView) view.findViewById(R.id.timecard_remain_text);
        stopButton = (Button) view.findViewById(R.id.btn_stop);
        stopButton.setOnClickListener(this);

        view.findViewById(R.id.btn_web).setOnClickListener(this);

        refreshInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshInfo();
    }

    /**
     * Re-reads the access point info before updating, so the status reflects the connection
     * manager's current state.
     */
    private void refreshInfo() {
        wifiInfo = WifiConnectionManager.getExistingInstance().getCurrentApInfo();
        updateStatus();
        if (footerView != null) {
            footerView.refreshContent();
        }
    }

    @Override
    public void onClick(android.view.View v) {
        // Stop disconnects, refreshes and reports. Web refreshes, switches to tab 1 and reports.
        // Other view ids are ignored.
        switch (v.getId()) {
            case R.id.btn_stop:
                WifiConnectionManager.getExistingInstance().disconnect();
                refresh();
                StatReporter.report("102", "3", "");
                break;
            case R.id.btn_web:
                refresh();
                selectTab(1);
                StatReporter.report("102", "2", "");
                break;
        }
    }


}
