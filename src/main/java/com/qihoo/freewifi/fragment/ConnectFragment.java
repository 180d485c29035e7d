/*
 * Shows nearby Wi-Fi access points in a pull-to-refresh list split into free and nearby groups,
 * under a header switch that mirrors whether Wi-Fi is on. The shared connection manager is taken
 * in onCreate, the views are built and the state listener is registered in onViewCreated, and the
 * listener is removed in onDestroy. Listener and handler objects get the fragment in their
 * constructors and reach its private state through the static access methods. A tap on a free
 * point connects at once, other points go through a password dialog, and a long press opens a menu
 * dialog; refreshList and refreshWifiList both reload the lists and end in refreshFooter.
 */
package com.qihoo.freewifi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.view.PinnedHeaderListView;
import com.qihoo.freewifi.widget.ConnectingBarView;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.freewifi.widget.MySlipSwitch;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityConnectCallback;
import unnamed.AccessPointAdapter;
import unnamed.ActivityNames;
import unnamed.ConnectPasswordDialogCallback;
import unnamed.ConnectClickListener;
import unnamed.ConnectDialogClickListener;
import unnamed.ConnectFragmentClickListener;
import unnamed.ConnectFragmentDialogClickListener;
import unnamed.ConnectFragmentRetryListener;
import unnamed.ConnectFragmentStateListener;
import unnamed.ConnectHandler;
import unnamed.ConnectFragmentWifiListener;
import unnamed.DialogHelper;
import unnamed.Only5gNoticeDismissListener;
import unnamed.DnsServerList;
import unnamed.IconLoadTask;
import unnamed.ListViewListener;
import unnamed.MobileDataUtil;
import unnamed.OpeningClickListener;
import unnamed.OptionCallback;
import unnamed.PrefsUtil;
import unnamed.PushIntentBuilder;
import unnamed.RedPacketClickListener;
import unnamed.ShareBoardClickListener;
import unnamed.ShareMenuClickListener;
import unnamed.StatReporter;
import unnamed.TipPopup;
import unnamed.ToggleStateListener;
import unnamed.UrlActionHandler;
import unnamed.WifiConnectionManager;
import unnamed.WifiItemClickListener;
import unnamed.WifiItemLongClickListener;
import unnamed.WifiStateListener;

public class ConnectFragment extends Fragment {

    private static final String logTag = ActivityNames.getConnectFragmentName();

    /**
     * Loaded in onViewCreated and replayed by setBackgroundVisible each time the background is
     * shown.
     */
    private Animation fadeInAnimation;

    private RelativeLayout hongbaoView;
    private MySlipSwitch slipSwitch;
    private View disabledView;
    private View backgroundView;
    private View emptyFooterView;

    private View topView;

    /**
     * Set by showOption before the option fragment's add is committed and cleared by hideOption,
     * so a second call made before the commit runs does not add the fragment again.
     */
    public boolean optionShowing;
    private ConnectingBarView connectingBar;

    private FreeApListViewHeader listHeader;
    private PinnedHeaderListView listView;

    /**
     * Must be set before onViewCreated, which registers wifiListener on it; onDestroy removes the
     * same listener.
     */
    private WifiConnectionManager wifiManager;
    private ImageView hongbaoIcon;
    private MainActivity mainActivity;

    private TipPopup tipPopup;
    private ConnectAccessPointDialog connectDialog;

    private AccessPointAdapter adapter;

    private AccessPoint pendingPoint = null;
    private AccessPointDialog accessPointDialog;

    /**
     * These listener and handler objects are built with the fragment itself, so they can call back
     * into it through the static access methods.
     */
    private WifiStateListener wifiListener = new ConnectFragmentWifiListener(this);

    private Handler handler = new ConnectHandler(this);

    /**
     * Read and advanced only through accessCounterIncrement.
     */
    private int counter = 0;

    private ListViewListener listViewListener = new ConnectFragmentStateListener(this);
    private OptionCallback optionCallback = new ConnectFragmentRetryListener(this);
    private AccessPointOptionFragment optionFragment;
    private AuthenticatingErrorDialogSecond authErrorDialog;
    private AdapterView.OnItemClickListener itemClickListener = new WifiItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new WifiItemLongClickListener(this);

    // Accessors used by the listener and handler classes.

    public static WifiConnectionManager accessWifiManager(ConnectFragment fragment) {
        return fragment.wifiManager;
    }

    public static void accessShowNotice(ConnectFragment fragment, View view) {
        fragment.showNotice(view);
    }

    public static void accessShowAuthError(ConnectFragment fragment, AccessPoint point) {
        fragment.showAuthError(point);
    }

    public static void accessSetNotificationDisabled(ConnectFragment fragment, boolean disabled) {
        fragment.setNotificationDisabled(disabled);
    }

    public static View accessDisabledView(ConnectFragment fragment) {
        return fragment.disabledView;
    }

    public static void accessConnectPoint(ConnectFragment fragment, AccessPoint point) {
        fragment.connectPoint(point);
    }

    public static void accessSetDisabledState(ConnectFragment fragment, boolean enable) {
        fragment.setDisabledState(enable);
    }

    public static MySlipSwitch accessSlipSwitch(ConnectFragment fragment) {
        return fragment.slipSwitch;
    }

    public static void accessDismissAuthError(ConnectFragment fragment) {
        fragment.dismissAuthError();
    }

    public static void accessRefreshWifiList(ConnectFragment fragment) {
        fragment.refreshWifiList();
    }

    public static void accessShowOpeningState(ConnectFragment fragment) {
        fragment.showOpeningState();
    }

    public static void accessShowWifiEnabled(ConnectFragment fragment) {
        fragment.showWifiEnabled();
    }

    public static void accessShowWifiDisabling(ConnectFragment fragment) {
        fragment.showWifiDisabling();
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void accessShowWifiDisabled(ConnectFragment fragment) {
        fragment.showWifiDisabled();
    }

    /**
     * Null until onViewCreated has run; the same holds for the other view fields returned here.
     */
    public static PinnedHeaderListView accessListView(ConnectFragment fragment) {
        return fragment.listView;
    }

    public static Handler accessHandler(ConnectFragment fragment) {
        return fragment.handler;
    }

    // Returns the current counter value, then increments it.
    public static int accessCounterIncrement(ConnectFragment fragment) {
        return fragment.counter++;
    }

    public static void accessCheckGprs(ConnectFragment fragment) {
        fragment.checkGprs();
    }

    public static MainActivity accessMainActivity(ConnectFragment fragment) {
        return fragment.mainActivity;
    }

    public static AccessPointAdapter accessAdapter(ConnectFragment fragment) {
        return fragment.adapter;
    }

    public static ImageView accessHongbaoIcon(ConnectFragment fragment) {
        return fragment.hongbaoIcon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken here so refreshList in onResume and the listener registration in onViewCreated
        // both find the manager.
        wifiManager = WifiConnectionManager.getExistingInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the lists on every return to the fragment, which also brings in any updates that
        // refreshWifiList skipped while another tab or activity was in front. Does nothing before
        // the adapter exists.
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the manager would keep calling wifiListener, and through it a fragment
        // whose views are gone.
        wifiManager.removeListener(wifiListener);

        if (tipPopup != null)
            tipPopup.hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connect_layout, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Cached here; selectTab checks it for null because it is unset until the view exists.
        mainActivity = (MainActivity) getActivity();

        initHeader(rootView);

        backgroundView = rootView.findViewById(R.id.view_background);
        backgroundView.setOnClickListener(new ConnectFragmentClickListener(this));
        fadeInAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.portal_fade_in);

        listHeader = (FreeApListViewHeader) rootView.findViewById(R.id.ap_header);

        emptyFooterView = getActivity().getLayoutInflater().inflate(R.layout.item_listview_empty, null);

        listView = (PinnedHeaderListView) rootView.findViewById(R.id.ap_refresh_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listView.setHintText(R.string.finding_wifi_headertext);
        listView.setHintNormal(R.string.finding_wifi_headernormal);
        listView.setHintReady(R.string.finding_wifi_headerready);
        listView.setPullLoadEnable(false);
        listView.setListViewListener(listViewListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setPinHeaders(false);

        topView = rootView.findViewById(R.id.view_lvtop);

        connectingBar = (ConnectingBarView) rootView.findViewById(R.id.view_connecting);

        hongbaoIcon = (ImageView) rootView.findViewById(R.id.hongbaoicon);


        adapter = new AccessPointAdapter(getActivity());
        adapter.setMobileDataListener(new ConnectClickListener(this));

        // The strip above the list is shown only while the header's status view exists and is on
        // screen.
        if (listHeader.getWifiStatusView() == null || !listHeader.getWifiStatusView().isShown()) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }

        // The adapter starts with empty lists so the list view can be bound before the manager is
        // asked for points.
        adapter.setFreePoints(new ArrayList<AccessPoint>());
        adapter.setNearbyPoints(new ArrayList<AccessPoint>());
        listView.setAdapter(adapter);
        listView.setDragable(true);

        disabledView = rootView.findViewById(R.id.ap_disabled);
        rootView.findViewById(R.id.ap_disabled_open).setOnClickListener(new OpeningClickListener(this));
        // Called only after listView and emptyFooterView exist, since refreshFooter uses both.
        refreshFooter();
        // Registered last, once every view the listener callbacks touch has been found.
        wifiManager.addListener(wifiListener);
        this.hongbaoView = (RelativeLayout) rootView.findViewById(R.id.hongbao_enter);
        refreshHongbao();
    }

    public void refreshHongbao() {
        if (hongbaoView != null) {
            String hongbaoControlDate = PrefsUtil.getString(getActivity(), "hongbao_control_date", "");
            // The entry is shown only when the stored control date equals today's date string and
            // the stored show flag is true; otherwise it is hidden.
            if (Util.getCurrentDateString().equals(hongbaoControlDate)
                    && PrefsUtil.getBoolean(getActivity(), "hongbao_is_show", false)) {
                String iconUrl = PrefsUtil.getString(Application.getInstance(), "hongbao_icon_image", "");
                if (iconUrl != null && iconUrl.length() > 0) {
                    // The icon is loaded asynchronously and only when a URL is stored.
                    new IconLoadTask(this).execute(iconUrl);
                }
                String redPacket = PrefsUtil.getString(Application.getInstance(), "hongbao_redpack", "");
                JSONObject dataOb;
                try {
                    dataOb = new JSONObject(redPacket);
                    String clickUrl = dataOb.optString("jump_app");
                    if (clickUrl != null && clickUrl.contains("?")) {
                        // The package name is the text before the first '?', so "a.b?x=1" gives
                        // "a.b".
                        String packageName = clickUrl.substring(0, clickUrl.indexOf("?"));
                        String type = dataOb.optString("content");
                        // Hide the entry when the target app of the red packet is not installed.
                        if (clickUrl != null && type != null && type.equals("jump_app")
                                && !PushIntentBuilder.isAppInstalled(getActivity(), packageName)) {
                            hongbaoView.setVisibility(View.GONE);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // If the stored text is not valid JSON, the error is printed and the entry is
                    // still shown and made clickable below.
                    e.printStackTrace();
                }
                this.hongbaoView.setVisibility(View.VISIBLE);
                hongbaoView.setOnClickListener(new RedPacketClickListener(this));
            } else {
                hongbaoView.setVisibility(View.GONE);
            }
        }
    }

    private void initHeader(View view) {
        View autoConnectView = view.findViewById(R.id.autoConnectEnter);

        // The preference defaults to true, so the entry is hidden only when it was stored as
        // false; its click listener is attached either way.
        if (!PrefsUtil.getBoolean(getActivity(), "activity_rank", true)) {
            autoConnectView.setVisibility(View.GONE);
        }

        autoConnectView.setOnClickListener(new ShareBoardClickListener(this));
        view.findViewById(R.id.headerMenu).setOnClickListener(new ShareMenuClickListener(this));

        slipSwitch = (MySlipSwitch) view.findViewById(R.id.headerRightSwitch);
        slipSwitch.setVisibility(View.VISIBLE);
        // The switch starts on; the show methods below move it to match the Wi-Fi state.
        slipSwitch.setSwitchOn(true);

        slipSwitch.setImageResource(
                R.drawable.icon_switch_unable,
                R.drawable.icon_switch_able,
                R.drawable.icon_switch_off,
                R.drawable.icon_switch_on);
        slipSwitch.setOnSwitchListener(new ToggleStateListener(this));
    }

    /**
     * While Wi-Fi is opening, the open button gives way to a progress view and the switch is
     * disabled so it cannot be toggled mid-change.
     */
    private void showOpeningState() {
        disabledView.findViewById(R.id.ap_disabled_open).setVisibility(View.INVISIBLE);
        disabledView.findViewById(R.id.ap_disabled_opening).setVisibility(View.VISIBLE);
        disabledView.findViewById(R.id.ap_disabled_status).setVisibility(View.GONE);
        slipSwitch.setEnabled(false);
        slipSwitch.setSwitchOn(true);
    }

    private void showWifiEnabled() {
        setDisabledState(true);
        slipSwitch.setEnabled(true);
        slipSwitch.setSwitchOn(true);
    }

    /**
     * The switch shows off but stays disabled until showWifiDisabled enables it again.
     */
    private void showWifiDisabling() {
        slipSwitch.setEnabled(false);
        slipSwitch.setSwitchOn(false);
    }

    private void showWifiDisabled() {
        setDisabledState(false);
        slipSwitch.setEnabled(true);
        slipSwitch.setSwitchOn(false);
    }

    public FreeApListViewHeader getHeader() {
        return listHeader;
    }

    private void setNotificationDisabled(boolean disabled) {
        // The choice is stored first; turning notifications back on also asks the manager to
        // reconnect its service.
        PrefsUtil.putBoolean(getActivity(), "disable_notification_and_floater", disabled);
        if (!disabled) {
            wifiManager.reconnectService();
        }
    }

    public void selectTab(int index) {
        if (mainActivity != null) {
            mainActivity.selectTabAt(index);
        }
    }

    public void refreshList() {
        if (adapter != null && wifiManager != null) {
            // Both lists are fetched with false, the same argument refreshWifiList uses.
            adapter.setFreePoints(wifiManager.getFreeList(false));
            adapter.setNearbyPoints(wifiManager.getOtherList(false));
            adapter.notifyDataSetChanged();
            refreshFooter();
        }
    }

    /**
     * Built once and reused, with the retry callback attached at creation.
     */
    private AccessPointOptionFragment getOptionFragment() {
        if (optionFragment == null) {
            optionFragment = AccessPointOptionFragment.newInstance();
            optionFragment.setCallback(optionCallback);
        }
        return optionFragment;
    }

    public void hideOption() {
        if (optionFragment != null) {
            optionFragment.closeOption();
            optionShowing = false;
        }
    }

    public boolean isOptionVisible() {

        // Counts as visible once the fragment has been added, even if it is not yet on screen.
        return optionFragment != null && (optionFragment.isVisible() || optionFragment.isAdded());
    }

    public void showOption(int option) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        AccessPointOptionFragment fragment = getOptionFragment();
        try {
            // The add is committed with commitAllowingStateLoss, which runs later, so isAdded
            // stays false until it does; the optionShowing check keeps repeated calls in that gap
            // from adding the fragment twice.
            if (!fragment.isAdded()) {
                if (!optionShowing) {
                    optionShowing = true;

                    Bundle args = new Bundle();
                    args.putInt("option", option);
                    fragment.setArguments(args);

                    ft.add(R.id.stub, fragment, AccessPointOptionFragment.class.getSimpleName()).show(fragment).commitAllowingStateLoss();
                    StatReporter.report("102", "1", "");
                }
            } else {
                // An option fragment that is already added only switches to the new option instead
                // of being added again.
                fragment.switchOption(option);
            }
        } catch (Exception e) {
        }
    }

    private void checkGprs() {
        // The no-internet dialog appears only when all four checks pass: Wi-Fi off, not
        // connecting, mobile data off and the stored opening flag false.
        if (!wifiManager.isEnabled()
                        && !wifiManager.isConnecting()
                        && !MobileDataUtil.isMobileDataEnabled(getActivity())
                        && !PrefsUtil.getBoolean(Application.getInstance(), "gprs_is_opening", false)) {
            DialogHelper.showNoInternet(getActivity(), new ConnectFragmentDialogClickListener(this));
        }
    }

    /**
     * Same dialog as checkGprs but with no conditions, and its listener keeps the given view.
     */
    private void showNotice(View value) {
        DialogHelper.showNoInternet(getActivity(), new ConnectDialogClickListener(this, value));
    }

    public void postPoint(AccessPoint point) {
        if (point != null) {
            Bundle data = new Bundle();
            data.putParcelable("ap", point);
            Message message = new Message();
            message.what = 100;
            message.setData(data);
            // Any earlier message 100 that has not yet been handled is dropped, so only the newest
            // point waits in the queue.
            handler.removeMessages(100);
            handler.sendMessage(message);
        }

    }

    private void connectPoint(AccessPoint point) {
        if (point != null) {
            if (point.free()) {
                // The flag is set only for a point that is not yet configured and is shared; for
                // example isConfiged false and shared true gives true, while a configured point
                // gives false.
                point.setConnectedByMe(!point.isConfiged() && point.shared());
                wifiManager.connectWithPrompts(getActivity(), point);
            } else {
                // A point that is not free always goes through the password dialog.
                showConnectDialog(point);
            }
        }
    }

    /** Connects straight away with what is saved for the point (the menu's "connect" item). */
    public void connect(AccessPoint point) {
        if (point != null) {
            wifiManager.connectWithPrompts(getActivity(), point);
        }
    }

    /** Asks for a password for the point, then connects (the menu's "input password" item). */
    public void inputConnect(AccessPoint point) {
        showConnectDialog(point);
    }

    /** A long press on a point opens its menu. */
    public void onAccessPointLongClick(AccessPoint point) {
        showAccessPointDialog(point);
    }

    public void showConnectDialog(AccessPoint point) {
        // One dialog instance is created with its callback and reused for every point.
        if (connectDialog == null) {
            connectDialog = ConnectAccessPointDialog.newInstance();
            connectDialog.setCallback(new ConnectPasswordDialogCallback(this));
        }

        // A second request while the dialog is showing or still added is ignored, so dialogs never
        // stack.
        if (!connectDialog.isDialogShowing() && !connectDialog.isAdded()) {
            try {
                connectDialog.showWithAccessPoint(getFragmentManager(), point);
            } catch (Exception e) {
            }
        }
    }

    public void showAccessPointDialog(AccessPoint point) {
        if (accessPointDialog == null) {
            accessPointDialog = AccessPointDialog.newInstance();
        }
        try {
            // Like showConnectDialog, the single reused menu dialog opens only when it is neither
            // showing nor added.
            if (!accessPointDialog.isDialogShowing() && !accessPointDialog.isAdded()) {
                accessPointDialog.showFor(getActivity(), this.getFragmentManager(), point);
            }
        } catch (Throwable t) {

        }
    }

    private void setDisabledState(boolean enable) {
        if (enable) {
            slipSwitch.setSwitchOn(true);
            disabledView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            slipSwitch.setSwitchOn(false);
            disabledView.setVisibility(View.VISIBLE);
            // Resets the opening state left by showOpeningState, so the status text and open
            // button come back.
            disabledView.findViewById(R.id.ap_disabled_opening).setVisibility(View.GONE);
            disabledView.findViewById(R.id.ap_disabled_status).setVisibility(View.VISIBLE);
            disabledView.findViewById(R.id.ap_disabled_open).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void refreshWifiList() {
        Logger.d(logTag, "onWifiListChanged");
        // Updates are skipped unless tab 0 is selected and this activity is on top; onResume
        // reloads the lists later.
        if (((MainActivity) getActivity()).getCurrentTab() != 0
                || !MainActivity.class.getName().equals(Util.getTopActivity(getActivity()))) {
            return;
        }

        if (adapter != null && listView != null && wifiManager != null) {
            List<AccessPoint> freeAps = wifiManager.getFreeList(false);
            List<AccessPoint> notFreeAps = wifiManager.getOtherList(false);

            adapter.setFreePoints(freeAps);
            adapter.setNearbyPoints(notFreeAps);
            adapter.notifyDataSetChanged();
            refreshFooter();
            showOnly5gDialog();
        }
    }

    private void showOnly5gDialog() {
        if (!PrefsUtil.getBoolean(getActivity(), "only_5g_wifi_dialog_shown", false)) {
            // The flag is stored before the 5 GHz check, so the check runs once per stored
            // preferences even when the result is false.
            PrefsUtil.putBoolean(getActivity(), "only_5g_wifi_dialog_shown", true);
            if (DnsServerList.is5GhzWifi(getActivity())) {
                DialogHelper.showSimple(getActivity(), new Only5gNoticeDismissListener(this));
            }
        }
    }

    public PinnedHeaderListView getListView() {
        return listView;
    }

    // Adds an empty footer while the list holds few items, removes it otherwise.
    private void refreshFooter() {
        if (emptyFooterView != null) {
            // Any footer counts as present, and the empty footer is the only one this fragment
            // adds.
            boolean footerExists = listView.getFooterViewsCount() > 0;
            // With 3 points the footer is added if absent, with 5 points it is removed if present;
            // a null adapter also removes it.
            if (adapter != null && adapter.getTotalCount() <= 4) {
                if (!footerExists) {
                    // Passed with isSelectable false, so taps on the footer are not treated as
                    // item clicks.
                    listView.addFooterView(emptyFooterView, null, false);
                }
            } else {
                if (footerExists) {
                    listView.removeFooterView(emptyFooterView);
                }
            }
        }
    }

    public View getTopView() {
        return topView;
    }

    public ConnectingBarView getConnectingBar() {

        return connectingBar;
    }

    public void showTip(String content, String url) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            View anchor = ((MainActivity) getActivity()).getAnchorView();

            // The popup is shown only once the anchor has been laid out with a non-zero size.
            if (anchor != null && anchor.getWidth() > 0 && anchor.getHeight() > 0) {
                // The popup is created once; its text and URL listener are replaced on every call.
                if (tipPopup == null) {
                    tipPopup = TipPopup.create(getActivity(), getView());
                }
                tipPopup.setText(content);
                tipPopup.setListener(new UrlActionHandler(this, url));
                // Placed at the bottom with a vertical offset of 160 pixels.
                tipPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 160);
            }
        }
    }

    private void showAuthError(AccessPoint point) {
        // Created once with a callback bound to this fragment and reused afterwards.
        if (authErrorDialog == null) {
            authErrorDialog = AuthenticatingErrorDialogSecond.newInstance2();
            authErrorDialog.setCallback(new ActivityConnectCallback(this));
        }

        if (!authErrorDialog.isDialogShowing() && point != null) {
            // The failed network's saved configuration is removed by its id before the dialog
            // appears.
            wifiManager.removeNetwork(point.networkId());

            // Shown through the activity's fragment manager, not this fragment's, unlike the
            // connect dialog.
            authErrorDialog.showWithAccessPoint(getActivity().getSupportFragmentManager(), point);

            // Applies the show transaction right away instead of waiting for the next pass of the
            // main thread.
            getActivity().getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void dismissAuthError() {
        if (authErrorDialog != null && authErrorDialog.isDialogShowing()) {
            // Allowing state loss lets the dialog close even after the activity has saved its
            // state.
            authErrorDialog.dismissAllowingStateLoss();
        }
    }

    public void setBackgroundVisible(boolean show) {
        if (backgroundView != null) {
            backgroundView.setVisibility(show ? View.VISIBLE : View.GONE);
            // The fade-in runs only when the background is being shown; hiding takes effect at
            // once.
            if (show && fadeInAnimation != null) {
                backgroundView.startAnimation(fadeInAnimation);
            }
        }
    }

}
