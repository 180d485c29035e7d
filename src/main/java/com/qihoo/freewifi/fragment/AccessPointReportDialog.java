/*
 * Shows a report dialog for the access point that WifiConnectionManager reports as current, with a
 * list of reasons supplied by ReportAdapter. The access point is captured when showReportDialog
 * runs. ReportItemClickListener reaches the adapter and submitReport through the static accessors,
 * and submitReport checks connectivity before calling ApiClient.
 */
package com.qihoo.freewifi.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.wifi.AccessPoint;

import unnamed.ApiClient;
import unnamed.EventTracker;
import unnamed.CustomDialog;
import unnamed.NetworkUtils;
import unnamed.ReportAdapter;
import unnamed.ReportItemClickListener;
import unnamed.ReportResultCallback;
import unnamed.WifiConnectionManager;

public class AccessPointReportDialog extends DialogFragment {

    private ReportAdapter reportAdapter;
    private AccessPoint accessPoint;

    // Accessors used by the item click listener
    public static ReportAdapter getReportAdapter(AccessPointReportDialog dialog) {
        return dialog.reportAdapter;
    }

    public static void requestReport(AccessPointReportDialog dialog) {
        dialog.submitReport();
    }

    public static AccessPointReportDialog newInstance() {
        return new AccessPointReportDialog();
    }

    public AccessPointReportDialog showReportDialog(Context context, FragmentManager fm) {
        super.showDialog(fm);
        // Captured after the dialog is shown; submitReport later reads its BSSID and SSID.
        accessPoint = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
        EventTracker.trackEvent("102", "5", "");
        return this;
    }

    @Override
    public boolean isDialogShowing() {
        // Treats an added fragment as showing even before its dialog exists or while that dialog
        // is not on screen.
        return isAdded() || (getDialog() != null && getDialog().isShowing());
    }

    @Override
    protected void configureDialog(CustomDialog dialog) {
        super.configureDialog(dialog);
        dialog.setTitle("举报");
    }

    @Override
    protected void bindDialogContent(CustomDialog dialogView) {
        ListView listView = new ListView(getActivity());
        reportAdapter = ReportAdapter.create(getActivity());
        listView.setAdapter(reportAdapter);
        // A color of 0 is fully transparent, so tapped rows get no highlight.
        listView.setSelector(new ColorDrawable(0));
        listView.setOnItemClickListener(itemListener);
        dialogView.setCustomContent(listView);
    }

    private AdapterView.OnItemClickListener itemListener = new ReportItemClickListener(this);

    private void submitReport() {
        final MainActivity acitivity = (MainActivity) getActivity();
        // Without a connection only a "check the network" toast appears and nothing is sent.
        if (!NetworkUtils.isConnected(acitivity)) {
            Toast.makeText(acitivity, "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            // The result callback receives both this dialog and the activity.
            ApiClient.reportReason(accessPoint.bssid(), accessPoint.ssid(), "1", new ReportResultCallback(this, acitivity));
        }
    }

}
