/*
 * Shows a dialog menu of actions for one access point: a ListView built from
 * AccessPointMenuAdapter whose clicks go to AccessPointDialogItemListener. showFor with a non-null
 * point stores the context, shows the dialog and, if the point has a BSSID, loads a saved password
 * from the content provider onto it. configureDialog and bindDialogContent use that point for the
 * title and menu. The static methods let the item listener reach the private actions and state.
 */
package com.qihoo.freewifi.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.AccessPointDetailActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import unnamed.PasswordDeleteTask;
import unnamed.ToastUtils;
import unnamed.ActivityNames;
import unnamed.PasswordSource;
import unnamed.WifiConnectionManager;
import unnamed.CustomDialog;
import unnamed.AccessPointDialogItemListener;
import unnamed.AccessPointMenuAdapter;
import unnamed.AccessPointCursor;
import unnamed.AccessPointQuery;

public class AccessPointDialog extends DialogFragment {
    /**
     * Tag for the debug logs in queryPassword.
     */
    private static final String TAG = ActivityNames.getAccessPointDialogName();
    private Context context;

    private AccessPointMenuAdapter adapter;
    private AccessPoint accessPoint;
    /**
     * Clicks call back into this dialog through the static methods below.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AccessPointDialogItemListener(this);

    public static AccessPointMenuAdapter getAdapter(AccessPointDialog accessPointDialog) {
        return accessPointDialog.adapter;
    }

    public static void openDetail(AccessPointDialog accessPointDialog) {
        accessPointDialog.openDetail();
    }

    public static void disconnect(AccessPointDialog accessPointDialog) {
        accessPointDialog.disconnect();
    }

    public static void addToBlacklist(AccessPointDialog accessPointDialog) {
        accessPointDialog.addToBlacklist();
    }

    public static void deletePassword(AccessPointDialog accessPointDialog) {
        accessPointDialog.deletePassword();
    }

    public static void forgetNetwork(AccessPointDialog accessPointDialog) {
        accessPointDialog.forgetNetwork();
    }

    public static AccessPoint getAccessPoint(AccessPointDialog accessPointDialog) {
        return accessPointDialog.accessPoint;
    }

    public static Context getContext(AccessPointDialog accessPointDialog) {
        return accessPointDialog.context;
    }

    /**
     * Only points with a networkId of 0 or more lose their saved password; the current connection
     * is dropped too when the current point equals this one.
     */
    private void forgetNetwork() {
        if (accessPoint.networkId() >= 0) {
            WifiConnectionManager.getExistingInstance().deletePassword(accessPoint);
            ToastUtils.show(getActivity(), R.string.ignore_success, Toast.LENGTH_SHORT);
            AccessPoint currentAp = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
            if (currentAp != null && accessPoint.equals(currentAp)) {
                WifiConnectionManager.getExistingInstance().disconnect();
            }
        } else {
            ToastUtils.show(getActivity(), R.string.del_pwd_fail, Toast.LENGTH_SHORT);
        }
    }

    public static AccessPointDialog newInstance() {
        return new AccessPointDialog();
    }

    /**
     * A null point does nothing and returns this without showing the dialog.
     */
    public AccessPointDialog showFor(Context context, FragmentManager fragmentManager, AccessPoint accessPoint) {
        if (accessPoint != null) {
            this.context = context;
            super.showDialog(fragmentManager);
            this.accessPoint = accessPoint;
            if (!TextUtils.isEmpty(accessPoint.bssid())) {
                AccessPointCursor accessPointCursor = queryPassword(context, accessPoint.bssid());
                // Only the first matching row is used; any error while reading it is ignored and
                // the point keeps its old password.
                if (accessPointCursor != null && accessPointCursor.getCount() > 0) {
                    try {
                        accessPointCursor.moveToFirst();
                        this.accessPoint.setPassword(accessPointCursor.getPassword(), PasswordSource.DATABASE);
                    } catch (Throwable e) {
                    }
                }
                // Closed whether or not the cursor had rows.
                if (accessPointCursor != null) {
                    accessPointCursor.close();
                }
            }
        }
        return this;
    }

    /**
     * Queries every column of rows whose bssid equals the given value, with no sort order; the
     * result may be null, which showFor checks.
     */
    private AccessPointCursor queryPassword(Context ctx, String bssid) {
        Logger.d(TAG, "rjv683 enter query");
        AccessPointQuery apQuery = new AccessPointQuery();
        Logger.d(TAG, "rjv683 before query");
        AccessPointCursor cur = apQuery.query(ctx.getContentResolver(), null, "bssid=?", new String[]{bssid}, null);
        Logger.d(TAG, "rjv683 after query");
        return cur;
    }

    private void deletePassword() {
        PasswordDeleteTask.create(getActivity(), accessPoint, 10).execute();
    }

    private void openDetail() {
        AccessPointDetailActivity.start(getActivity(), accessPoint);
    }

    private void addToBlacklist() {
        ((MainActivity) context).getConnectFragment().connect(accessPoint);
        dismissAllowingStateLoss();
    }

    private void disconnect() {
        WifiConnectionManager.getExistingInstance().disconnect();
    }

    @Override
    public boolean isDialogShowing() {
        // Counts as showing once the fragment is added, even before its window is visible.
        return isAdded() || getDialog() != null && getDialog().isShowing();
    }

    @Override
    protected void configureDialog(CustomDialog dialog) {
        super.configureDialog(dialog);
        if (accessPoint != null) {
            dialog.setTitle(accessPoint.ssid());
        }
    }

    @Override
    protected void bindDialogContent(CustomDialog dialog) {
        // Content is only built when there is a point and an attached activity; otherwise the
        // dialog gets no custom content.
        if (accessPoint != null) {
            if (getActivity() != null) {
                ListView listView = new ListView(getActivity());
                adapter = AccessPointMenuAdapter.create(getActivity(), accessPoint);
                listView.setAdapter(adapter);
                // A colour-0 drawable is transparent, removing the list's press highlight.
                listView.setSelector(new ColorDrawable(0));
                listView.setOnItemClickListener(itemClickListener);
                dialog.setCustomContent(listView);
            }
        }
    }
}
