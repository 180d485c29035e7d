/*
 * Shows the screen for an established Wi-Fi connection. onViewCreated binds the status text, the
 * share and disconnect buttons, the news strip and the footer, and starts a FragmentRefreshTask
 * when there is connectivity. Each onResume calls refreshState, which reads the current access
 * point info and check result from WifiConnectionManager to fill the status line and the
 * share-button label. A share tap acts on that label and on wifiInfo.count: it may claim coins
 * through WifiRequests.requestClaim (guarded by the claiming flag and a loading dialog), open the
 * share screen or a web page, or report a stat and switch to tab 1. Static accessors let separate
 * listener and callback classes reach private members, such as hiding the loading dialog or
 * resetting claiming.
 */
package com.qihoo.freewifi.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.activity.ShareActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.view.AutoScrollTextView;
import com.qihoo.freewifi.widget.PortalFooterViewOld;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import unnamed.StatReporter;
import unnamed.MobileDataUtil;
import unnamed.PrefsUtil;
import unnamed.LoadingDialog;
import unnamed.WifiConnectionManager;
import unnamed.AccountManager;
import unnamed.DialogUtil;
import unnamed.CoinTipDialogListener;
import unnamed.ClaimResultCallback;
import unnamed.ExchangeDialogListener;
import unnamed.ListLoadCallback;
import unnamed.FragmentRefreshTask;
import unnamed.SharedWifiInfo;
import unnamed.WifiRequests;

/**
 * 此页面处于检测 Wifi 连接状态
 */
public class OptionCheckAccessPointFragment extends OptionBaseFragment implements View.OnClickListener {
    private TextView statusText;
    private Button shareButton;
    private Button disconnectButton;

    private android.view.View firstTxt360;
    private android.view.View secondTxt360;

    private PortalFooterViewOld footerView;
    /**
     * Created lazily by showLoading on first use and then reused; hideLoading dismisses it only
     * while it is showing.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Info for the current access point, re-read on every refreshState; every reader checks it for
     * null.
     */
    private SharedWifiInfo wifiInfo;
    private ImageView newsImage;
    private ImageView arrowImage;
    private TextView toutiaoText;
    private LinearLayout newsFloating;
    private AutoScrollTextView newsSwitcher;

    private AnimationDrawable newsAnimation;

    /**
     * Read once per view creation from the "portal_show_360" preference (default true), and the
     * preference is cleared at once. The txt_360 views therefore appear only on a creation that
     * still finds the stored flag true.
     */
    private boolean show360 = false;

    /**
     * Set before a claim request is sent and cleared only through setClaiming, so taps made while
     * a request is pending are ignored.
     */
    private boolean claiming = false;
    private String loadingText = "";
    private String shareTitle = "";

    private StringBuilder textBuilder = new StringBuilder();
    private String[] fieldValues = new String[4];

    /**
     * These static accessors give the helper listener and callback classes access to private
     * members of the given fragment. They do no null check on the fragment.
     */
    public static void hideLoadingOf(OptionCheckAccessPointFragment fragment) {
        fragment.hideLoading();
    }

    public static void claimAccessPointOf(OptionCheckAccessPointFragment fragment, AccessPoint point) {
        fragment.claimAccessPoint(point);
    }

    /**
     * Returns the value it stored, so a caller can use the assignment inside an expression.
     */
    public static boolean setClaiming(OptionCheckAccessPointFragment fragment, boolean claiming) {
        fragment.claiming = claiming;
        return claiming;
    }

    public static void reportAndFinishShareOf(OptionCheckAccessPointFragment fragment) {
        fragment.reportAndFinishShare();
    }

    public static Button getShareButton(OptionCheckAccessPointFragment fragment) {
        return fragment.shareButton;
    }

    public static void openCoinPageOf(OptionCheckAccessPointFragment fragment) {
        fragment.openCoinPage();
    }

    public static LinearLayout getNewsFloating(OptionCheckAccessPointFragment fragment) {
        return fragment.newsFloating;
    }

    public static AutoScrollTextView getNewsSwitcher(OptionCheckAccessPointFragment fragment) {
        return fragment.newsSwitcher;
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.option_check_access_point_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(final android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is cleared right after it is read, so later creations take the plain branch of
        // refreshState.
        show360 = PrefsUtil.getBoolean(getActivity(), "portal_show_360", true);
        if (show360) {
            PrefsUtil.putBoolean(getActivity(), "portal_show_360", false);
        }
        footerView = (PortalFooterViewOld) view.findViewById(R.id.view_portalfooter);
        footerView.setFragment(this);
        statusText = (TextView) view.findViewById(R.id.status_safe);

        shareButton = (Button) view.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        disconnectButton = (Button) view.findViewById(R.id.btn_disconnect);
        disconnectButton.setOnClickListener(this);

        firstTxt360 = view.findViewById(R.id.txt_360_1);
        secondTxt360 = view.findViewById(R.id.txt_360_2);

        newsFloating = (LinearLayout) view.findViewById(R.id.news_floating);
        newsImage = (ImageView) view.findViewById(R.id.news_image);
        toutiaoText = (TextView) view.findViewById(R.id.toutiao);
        arrowImage = (ImageView) view.findViewById(R.id.arrow);
        // The news_image background must be an AnimationDrawable or this cast throws. The
        // animation starts even though the strip is still hidden.
        newsAnimation = (AnimationDrawable) newsImage.getBackground();
        newsAnimation.start();

        newsSwitcher = (AutoScrollTextView) view.findViewById(R.id.news_switcher);

        // The strip starts invisible; getNewsFloating lets other classes reveal it later.
        newsFloating.setVisibility(View.INVISIBLE);

        NBNetCheckResult checkResult = WifiConnectionManager.getExistingInstance().getCurrentCheckResult();
        // Because of short-circuit evaluation, checkResult is dereferenced only when isConnected()
        // is true. The refresh task runs when Wi-Fi is connected with resConnectivity 0, or when
        // mobile data is active.
        if ((WifiConnectionManager.getExistingInstance().isConnected() && checkResult.resConnectivity == 0)
                || MobileDataUtil.isMobileDataActive(getActivity())) {
            new FragmentRefreshTask(this).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshState();
    }

    /**
     * When show360 is true, the two txt_360 views are shown and the disconnect button and status
     * text are hidden. Either way, the info, labels and footer are refreshed below.
     */
    private void refreshState() {
        if (!show360) {
            wifiInfo = WifiConnectionManager.getExistingInstance().getCurrentApInfo();
        } else {
            firstTxt360.setVisibility(View.VISIBLE);
            secondTxt360.setVisibility(View.VISIBLE);
            disconnectButton.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }

        wifiInfo = WifiConnectionManager.getExistingInstance().getCurrentApInfo();
        // Only when logged out: a count of 1 replaces shopName with the literal share-WiFi label,
        // and a count of 2 with the wifi_title_shared string. Any other count keeps the existing
        // name.
        if (wifiInfo != null && !AccountManager.getInstance().isLoggedIn()) {
            if (wifiInfo.count == 1) {
                wifiInfo.shopName = "分享WiFi";
            } else if (wifiInfo.count == 2) {
                wifiInfo.shopName = getString(R.string.wifi_title_shared);
            }
        }
        updateStatusText();
        updateShareButton();
        if (footerView != null) {
            footerView.refreshContent();
        }
    }

    /**
     * Leaves the text unchanged when there is no check result. A connectivity value of 3 renders
     * ext as HTML. Otherwise it counts which of the five checks fail and shows ext as plain text
     * when present. The fallback then depends on the count: 0 failures gives the safe-browsing
     * message, and any failure (for example DNS and ARP failing, count 2) gives the free-internet
     * message.
     */
    private void updateStatusText() {
        NBNetCheckResult result = WifiConnectionManager.getExistingInstance().getCurrentCheckResult();
        if (result != null) {
            if (result.resConnectivity == 3) {

                if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.ext)) {
                    statusText.setText(Html.fromHtml(wifiInfo.ext));
                } else {
                    statusText.setText(Html.fromHtml("恭喜您已免费上网"));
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

    /**
     * The label written here is what onClick later inspects to choose its branch, so changing
     * shopName or the string resource changes click behaviour.
     */
    private void updateShareButton() {
        String text = "";
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.shopName)) {
            text = wifiInfo.shopName;
        } else {
            text = getString(R.string.wifi_title_shared);
        }

        shareButton.setText(text);
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.btn_disconnect:
                WifiConnectionManager.getExistingInstance().disconnect();
                StatReporter.report("302", "2", "");
                break;
            case R.id.btn_share: {
                if (wifiInfo != null) {
                    // Branches on the visible label text. A label containing both "领" and "金币"
                    // first shows a one-time tip dialog while "portal_coin_dialog_tip" is false.
                    // After that it claims the current access point. If there is no access point,
                    // it falls through to the count switch.
                    final String btnText = shareButton.getText().toString();
                    if (btnText.contains("领")
                            && btnText.contains("金币")) {
                        if (!PrefsUtil.getBoolean(getActivity(),
                                "portal_coin_dialog_tip", false)) {
                            DialogUtil
                                    .showDismissForward(getActivity(), new CoinTipDialogListener(this));
                            // This break leaves the outer switch, so nothing after the tip dialog
                            // runs on this tap.
                            break;
                        }
                        AccessPoint ap = WifiConnectionManager
                                .getExistingInstance().getCurrentAccessPoint();
                        if (ap != null) {
                            claimAccessPoint(ap);
                            break;
                        }
                    } else if (btnText.equals("开始上网")) {
                        StatReporter.report("302", "1", "");
                    }
                    // Count 1 opens ShareActivity. Count 4 first opens shopAddress in WebActivity
                    // when the point is not in the shop list and the address is non-empty. Every
                    // count except 1 ends in reportAndFinishShare.
                    switch (wifiInfo.count) {
                        case 1:
                            startActivity(new Intent(
                                    getActivity(), ShareActivity.class));
                            break;
                        case 2:
                            reportAndFinishShare();
                            break;
                        case 3:
                            reportAndFinishShare();
                            break;
                        case 4:
                            if (!wifiInfo.isInShopList()
                                    && !TextUtils
                                    .isEmpty(wifiInfo.shopAddress)) {
                                WebActivity
                                        .show(getActivity(), wifiInfo.shopAddress, "");
                            }
                            reportAndFinishShare();
                            break;
                        case 5:
                            reportAndFinishShare();
                            break;
                        default:
                            reportAndFinishShare();
                            break;
                    }
                } else {
                    // Without access point info, the tap only reports and switches tabs.
                    reportAndFinishShare();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Does nothing while a claim is in flight or when ap is null. claiming is set before the
     * request, so a second call made before the callback resets it is ignored. The result goes to
     * a ClaimResultCallback that holds this fragment and the point.
     */
    private void claimAccessPoint(final AccessPoint ap) {
        if (!claiming) {
            if (ap != null) {
                showLoading("领取中...");
                claiming = true;
                WifiRequests.requestClaim(ap.bssid(),
                        ap.ssid(), new ClaimResultCallback(this, ap));
            }
        }
    }

    /**
     * Reached from outside through openCoinPageOf. It shows a centered dialog whose buttons are
     * handled by ExchangeDialogListener.
     */
    private void openCoinPage() {
        DialogUtil.showCentered(getActivity(),
                new ExchangeDialogListener(this));
    }

    /**
     * Reports the stat and then asks the base class to select tab 1.
     */
    private void reportAndFinishShare() {
        StatReporter.report("102", "2", "");

        selectTab(1);
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Updates the message on every call but calls show only when the dialog is not already
     * visible, so repeated calls do not stack dialogs.
     */
    private void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(getActivity());
        }
        loadingDialog.setMessage(text);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Public entry point; the news list is delivered to a ListLoadCallback that holds this
     * fragment.
     */
    public void loadNews() {
        WifiRequests.requestNews(new ListLoadCallback(this));
    }
}
