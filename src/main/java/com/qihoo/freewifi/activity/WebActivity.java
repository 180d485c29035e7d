/*
 * Shows a web page or an HTML string in an embedded WebView, opened by the static show, showURL
 * and jumpUrl launchers, which pack title, url, login, score, header and user-agent options into
 * Intent extras. onCreate reads those extras, builds the views and the WebView with its clients
 * and script bridge, then calls OpenUrl, which either fetches a login token first or loads the url
 * or content directly. While the page lives, the activity listens to account, lobby and wifi
 * events to refresh the header score or reload the page. It also fetches a floating bottom ad for
 * pages that pass no whitelist check, uploads images picked or captured for a shop, and tests a
 * wifi password on request from the page, answering through a script callback. onDestroy
 * unregisters the listeners that onCreate and OpenUrl added and tears down the WebView.
 */
package com.qihoo.freewifi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.freewifi.network.SignUtils;
import com.qihoo.freewifi.utils.HostUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.webview.WebViewEx;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.IoUtils;
import unnamed.NetworkUtil;
import unnamed.PrefsUtil;
import unnamed.StorageUtils;
import unnamed.BackPressHandler;
import unnamed.PasswordDeleteTask;
import unnamed.LoadingDialog;
import unnamed.ExternalBridge;
import unnamed.OnPopupListener;
import unnamed.ActivityNames;
import unnamed.PasswordSource;
import unnamed.WifiConnectionManager;
import unnamed.WifiStateListener;
import unnamed.ListenerImageLoader;
import unnamed.DebugFlag;
import unnamed.AccountListener;
import unnamed.UserAccount;
import unnamed.AccountManager;
import unnamed.WebActivityBridgeListener;
import unnamed.WebLoginTokenCallback;
import unnamed.ScoreClickListener;
import unnamed.PopupListener;
import unnamed.AdAppInfo;
import unnamed.AdIdStore;
import unnamed.UploadCancelListener;
import unnamed.UploadImageTask;
import unnamed.ConnectStateListener;
import unnamed.WebProgressDismissListener;
import unnamed.ShopPwdTestCallback;
import unnamed.ActivityWebView;
import unnamed.WebSettingsInitializer;
import unnamed.LoadUrlTask;
import unnamed.HeaderClickListener;
import unnamed.OpenUrlTask;
import unnamed.FloatAdCallback;
import unnamed.FloatAdJsonCallback;
import unnamed.WebAdIconLoadListener;
import unnamed.AdDialogClickListener;
import unnamed.ProgressWebChromeClient;
import unnamed.PageLifecycleWebViewClient;
import unnamed.WeakActivityThread;
import unnamed.WebActivityHandler;
import unnamed.AppDownloadItem;
import unnamed.DownloadStorage;
import unnamed.ApkInstaller;
import unnamed.DownloadManager;
import unnamed.DialogHelper;
import unnamed.LogHelper;
import unnamed.ServerApi;
import unnamed.WifiRequests;
import unnamed.LobbyInfoManager;
import unnamed.LobbyInfoListener;
import unnamed.MenuConfig;

/**
 * Registers as an account listener only when checkLogin is set and as a lobby listener only when
 * the score is shown, so onDestroy removes each under the same condition.
 */
public class WebActivity extends BaseActivity implements AccountListener, LobbyInfoListener {
    /**
     * Local error page; quit skips it, like blank pages, when looking for a history entry to go
     * back to.
     */
    private static final String erroUrl = "file:///android_asset/networkerror.html";
    public static final String TAG = ActivityNames.getWebActivityName();
    public static int WEB_OPEN_NEW = 12289;
    public static int WEB_OPEN_PROGRESS = 12290;
    public static int WEB_OPEN_FINISH = 12291;
    public static int WEB_GET_TITLE = 12292;
    public static int WEB_SELECT_IMAGE_FINISH = 12293;

    private DownloadManager mDownloadManger;

    public String url;
    public String content;
    /**
     * When true the page needs the user's login, so OpenUrl goes through SetLoginUrl instead of
     * loading the url directly.
     */
    private Boolean checkLogin = false;

    public WebViewEx mWebView;
    public TextView titleView;
    public ImageView mdivider;
    public RelativeLayout mContent;
    public ImageView mHeaderclose;
    public ImageView mHeaderRightMore;
    private TextView mHeaderRightText;
    public String title = "";
    private boolean mbShowMyScore = false;
    public String mUAString = null;
    public boolean mbShowMore = true;

    /**
     * Extra HTTP headers passed in by the caller through the httpheader extra; stays null when
     * none were given.
     */
    public HashMap<String, String> madditionalHttpHeaders = null;

    /**
     * Address of the page on screen; checkWhiteList reads it to decide whether a floating ad may
     * appear.
     */
    public String currentUrl;
    public WeakActivityThread mUploadThread = null;

    private PageLifecycleWebViewClient mWebViewClient;
    public ProgressBar mProgressBar;

    public WebActivityHandler handler = null;

    public ImageView mAdFloatIconImg;
    public TextView mAdFloatNameText;
    public TextView mAdFloatInfoText;
    public LinearLayout mAdFloatLayout;

    private Button mAdFloatCloseBtn;

    public long mAdFloatDjShowTime = 0L;
    public boolean mIsFloatAdLoading = false;
    /**
     * Ad source for the floating ad: -1 until onCreate reads the preference, 2 uses AdIdStore
     * keyword ads, 1 uses the WifiRequests query, any other value shows none.
     */
    private int mFloatAdShowType = -1;

    public AccessPoint mAccessPoint;

    public String mCaptureTempFile = null;
    public String mUploadImageUrl = null;
    public String mUploadImageCallback = null;
    public OnPopupListener mOnPopupListener = new PopupListener(this);
    private boolean mShouldClearHistory = false;
    private WifiStateListener mWifiObserver = new ConnectStateListener(this);
    /**
     * Set while a password test connection is under way, so the wifi observer can tell a test
     * result from an ordinary connection change.
     */
    public boolean mWaitTestAccessing = false;
    public LoadingDialog mProgressDialog = null;
    /**
     * Name of the page script function that receives the password test result, called as
     * name("bssid", false) on failure.
     */
    public String mTestShopPwdCallback = null;
    public ExternalBridge jsinterface;

    /**
     * Chooses in a fixed order: login-checked url first, then inline content, then the plain url;
     * if all are off or empty nothing loads. register is true only from onCreate, so reload does
     * not add the account listener a second time.
     */
    public void OpenUrl(boolean register) {
        if (checkLogin) {
            if (register) {
                AccountManager.getInstance().addListener(this);
            }
            SetLoginUrl();
        } else if (!TextUtils.isEmpty(content)) {
            loadContent();
        } else if (!TextUtils.isEmpty(url)) {
            setUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_web);

        // All extras are read in one try block, so an exception, such as a failed cast of
        // httpheader, stops reading at that point and the later fields keep their defaults.
        try {
            Intent intent = getIntent();
            title = intent.getStringExtra("title");
            checkLogin = intent.getBooleanExtra("checkLogin", false);
            this.mbShowMyScore = intent.getBooleanExtra("showScore", false);

            if (intent.hasExtra("httpheader")) {
                this.madditionalHttpHeaders = (HashMap<String, String>) intent
                        .getSerializableExtra("httpheader");
            }

            if (intent.hasExtra("content")) {
                content = intent.getStringExtra("content");
            }
            if (intent.hasExtra("url")) {
                url = intent.getStringExtra("url");
            }
            if (intent.hasExtra("ua")) {
                this.mUAString = intent.getStringExtra("ua");
            }
            this.mbShowMore = intent.getBooleanExtra("showMore", true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView = (TextView) findViewById(R.id.headerTitle);
        mHeaderclose = (ImageView) findViewById(R.id.headerclose);
        mdivider = (ImageView) findViewById(R.id.divider);

        this.mContent = (RelativeLayout) findViewById(R.id.webview_container);
        this.mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.mdivider.setVisibility(View.GONE);
        mHeaderclose.setVisibility(View.GONE);

        findViewById(R.id.headerLeft).setOnClickListener(click);

        mHeaderclose.setOnClickListener(click);
        mHeaderRightText = (TextView) findViewById(R.id.headerRightText);
        mHeaderRightMore = (ImageView) findViewById(R.id.headerRightmore);

        this.mAdFloatIconImg = (ImageView) this.findViewById(R.id.webview_ad_icon);
        this.mAdFloatNameText = (TextView) this.findViewById(R.id.webview_ad_name);
        this.mAdFloatInfoText = (TextView) this.findViewById(R.id.webview_ad_info);
        this.mAdFloatCloseBtn = (Button) this.findViewById(R.id.webview_ad_close_btn);
        this.mAdFloatCloseBtn.setOnClickListener(this.click);
        this.mAdFloatLayout = (LinearLayout) this.findViewById(R.id.webview_ad_container);
        this.mAdFloatLayout.setOnClickListener(this.click);
        this.mAdFloatLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Without an available storage root no download manager is created, and mDownloadManger
        // stays null when handed to the script bridge.
        String root = StorageUtils.isAvailable() ? StorageUtils.getRootPath() : null;

        if (root != null) {
            DownloadStorage.ensureInstance();
            mDownloadManger = DownloadManager.getInstance();
        } else {
            Logger.d(TAG, "WebActivity no storage card");
        }

        // Always true in onCreate since the field starts at -1; the preference falls back to 2,
        // the keyword ad source.
        if (-1 == this.mFloatAdShowType) {
            this.mFloatAdShowType = PrefsUtil.getInt(this, "webview_bottom_ad_type", 2);
        }

        // The handler must exist before the WebView and its clients are built, and the bridge
        // needs mWebView, so these three steps run in this order.
        this.handler = new WebActivityHandler(this);
        initWebView();
        jsinterface = new ExternalBridge(this, mWebView, mDownloadManger, new WebActivityBridgeListener(this));
        // Cookies are wiped before OpenUrl so the first load of this activity already runs without
        // them.
        this.ClearErrorCookie();
        this.OpenUrl(true);

        if (this.mbShowMyScore) {
            LobbyInfoManager.getInstance().addListener(this);
        }
        WifiConnectionManager.getExistingInstance().addListener(this.mWifiObserver);

        mHeaderRightMore.setOnClickListener(click);
    }

    private void ClearErrorCookie() {
        // A preference flag makes the full cookie wipe happen once; the flag is written first, so
        // later launches skip the wipe even if the cookie managers are unavailable.
        boolean cookiesCleared = PrefsUtil.getBoolean(this, "flag_cleae_all_cookie", false);
        if (!cookiesCleared) {
            PrefsUtil.putBoolean(this, "flag_cleae_all_cookie", true);
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
            if (cookieSyncManager != null) {
                CookieManager cookieManager = CookieManager.getInstance();
                if (cookieManager != null) {
                    cookieManager.removeAllCookie();
                    cookieSyncManager.sync();
                }
            }
        }
    }

    /**
     * Opens the activity on an HTML string instead of a url; login checking is switched off, so
     * OpenUrl takes the content branch.
     */
    public static void showContent(Context context, String content, String title) {
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("checkLogin", false);
        intent.setClass(context, WebActivity.class);
        context.startActivity(intent);
    }

    /**
     * Requires login exactly when the host check in HostUtils accepts the url.
     */
    public static void show(Context context, String url, String title) {
        if (HostUtils.isQihooUrl(url)) {
            showURL(context, url, title, true);
        } else {
            showURL(context, url, title, false);
        }
    }

    /**
     * Wraps the target url as the url parameter of a signed Tool.jumpByUrl API call and opens that
     * address with a fixed user-agent string.
     */
    public static void jumpUrl(Context context, String url, String title) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("url", url));
        String signurl = SignUtils.getSignUrl(ServerApi.apiUrl, "Tool.jumpByUrl", params, "UTF-8");
        show(context, signurl, title, "mso_app(1.1.1)");
    }

    public static void show(Context context, String url, String title, String ua) {
        if (HostUtils.isQihooUrl(url)) {
            showURL(context, url, title, true, ua);
        } else {
            showURL(context, url, title, false, ua);
        }
    }

    public static void showURL(Context context, String url, String title, boolean checkLogin, boolean bShowScore,
            HashMap<String, String> additionHttpHeader) {
        showURL(context, url, title, checkLogin, bShowScore, additionHttpHeader, null);
    }

    /**
     * Urls ending in .apk are never opened in a page: the file is installed if already downloaded,
     * otherwise a download is started. For example ".../files/game.apk" yields the name "game" and
     * the file AppDownloadItem.folder/game.apk; when that file exists, the package name read from
     * the archive replaces "game".
     */
    public static void showURL(Context context, String url, String title, boolean checkLogin, boolean bShowScore,
            HashMap<String, String> additionHttpHeader, String ua) {
        if ((!TextUtils.isEmpty(url)) && (url.toLowerCase().endsWith(".apk"))) {
            Uri macroUri = Uri.parse(url);
            String pkgname = macroUri.getLastPathSegment();
            // A url with no last path segment uses the MD5 of the whole url as the file name.
            if (TextUtils.isEmpty(pkgname)) {
                pkgname = MD5Utils.getMD5(url);
            } else {
                pkgname = pkgname.replace(".apk", "");
            }
            File apkFile = DownloadStorage.getInstance().getFileIn(context, AppDownloadItem.folder + File.separator + pkgname
                    + ".apk");
            if (apkFile.exists()) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),
                            PackageManager.GET_ACTIVITIES);
                } catch (Throwable e) {
                }
                if (packageInfo != null) {
                    pkgname = packageInfo.packageName;
                }
                ApkInstaller.openApkFile(context, apkFile.getAbsolutePath(), pkgname);
            } else {
                // Builds the download description handed to ExternalBridge, with empty md5, zero
                // size and zero score.
                String downloadinfo = "{\"down_url\":\"" + url + "\",\"pkgName\":\"" + pkgname + "\"" + ",\"byappstore\":\"false\""
                        + ",\"md5\":\"\"" + ",\"addScore\":\"0\"" + ",\"size\":0}";

                if (NetworkUtil.isConnected(context)) {
                    ExternalBridge.startDownloadOrLaunch(downloadinfo, DownloadManager.getInstance(), context);
                } else {
                    Toast.makeText(context, "网络未连接，无法下载", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Intent intent = new Intent(context, WebActivity.class);
            // NEW_TASK lets callers start the activity from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("checkLogin", checkLogin);
            intent.putExtra("showScore", bShowScore);
            if (!TextUtils.isEmpty(ua)) {
                intent.putExtra("ua", ua);
            }
            if (additionHttpHeader != null) {
                intent.putExtra("httpheader", additionHttpHeader);
            }
            context.startActivity(intent);
        }
    }

    public static void showURL(Context context, String url, String title, boolean checkLogin) {
        showURL(context, url, title, checkLogin, false, null, null);
    }

    public static void showURL(Context context, String url, String title, boolean checkLogin, String ua) {
        showURL(context, url, title, checkLogin, false, null, ua);
    }

    public static void showURL(Context context, String url, String title, boolean checkLogin, boolean bShowScore) {
        showURL(context, url, title, checkLogin, bShowScore, null, null);
    }

    public static void showURL(Context context, String url, String title, boolean checkLogin,
            HashMap<String, String> additionHttpHeader) {
        showURL(context, url, title, checkLogin, false, additionHttpHeader, null);
    }

    /**
     * One shared listener serves the header buttons, the ad close button and the ad container.
     */
    android.view.View.OnClickListener click = new HeaderClickListener(this);

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The chrome client drives the progress bar and the page client handles page loads; both
        // hold this activity.
        mWebView = new ActivityWebView(this, this);
        mWebView.setWebChromeClient(new ProgressWebChromeClient(this, mWebView));
        mWebViewClient = new PageLifecycleWebViewClient(this, this, mWebView);
        mWebView.setWebViewClient(mWebViewClient);
        mContent.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void reload() {
        this.OpenUrl(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters the wifi observer added in onCreate before the WebView goes away.
        WifiConnectionManager.getExistingInstance().removeListener(this.mWifiObserver);
        this.dismissProgressDialog();
        if (jsinterface != null) {
            jsinterface.destroy();
        }
        if (this.mUploadThread != null) {
            if (this.mUploadThread.isAlive()) {
                // a running upload is flagged, so it leaves the page alone when it ends
                this.mUploadThread.state.cancelled = true;
            }
        }

        if (mWebView != null) {
            mWebView.stopLoading();
            mContent.removeView(mWebView);
            try {
                Thread.sleep(100);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Clients are detached before destroy so no page or progress callback reaches this
            // activity after it is torn down.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        if (checkLogin) {
            AccountManager.getInstance().removeListener(this);
        }
        if (this.mbShowMyScore) {
            LobbyInfoManager.getInstance().removeListener(this);
        }

        // Cleared after destroy so nothing later calls into the released bridge.
        jsinterface = null;
        super.onDestroy();
    }

    private void loadContent() {
        // Inline content is loaded on the UI thread through the WebSettingsInitializer task.
        runOnUiThread(new WebSettingsInitializer(this));
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Posts the load to the UI thread, so callers on any thread may use it; cookieUrl may be null,
     * as the one-argument form passes.
     */
    public final void setUrl(String loadurl, String cookieUrl) {
        runOnUiThread(new LoadUrlTask(this, loadurl, cookieUrl));
    }

    public final void setUrl(String loadurl) {
        setUrl(loadurl, null);
    }

    public WebActivityHandler getHandler() {
        return handler;
    }

    /**
     * Loads url into the given view on the UI thread, used by page callbacks that hold their own
     * view reference.
     */
    public void loadurl(WebView view, String url) {
        runOnUiThread(new OpenUrlTask(this, view, url));
    }

    /**
     * Returns true when no floating ad may be shown: empty address, file pages, addresses
     * containing the marker string, hosts ending in an entry of DebugFlag.whiteHosts, or an
     * address whose host cannot be read. Example: host "m.example.com" with entry "example.com"
     * gives true.
     */
    public final boolean checkWhiteList() {
        if ((TextUtils.isEmpty(this.currentUrl)) || (this.currentUrl.startsWith("file"))
                || (this.currentUrl.contains("freewifi_neibutuiguang"))) {
            return true;
        }
        String host = HostUtils.getHost(this.currentUrl);
        if (host != null) {
            for (String whiteHost : DebugFlag.whiteHosts) {
                if (host.endsWith(whiteHost)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * The view tag carries an ad id for source 2 and an AdAppInfo for source 1; the click is
     * dropped for any other source.
     */
    public final void clickFloatAd(View wifi) {
        if (2 == this.mFloatAdShowType) {
            AdIdStore.onClick(Util.getInt(String.valueOf(wifi.getTag())));
        } else {
            if (1 != this.mFloatAdShowType) {
                return;
            }
            AdAppInfo appInfo = (AdAppInfo) wifi.getTag();
            if (appInfo != null) {
                // Without network the click only shows a toast; on wifi and on mobile data a
                // different confirmation dialog is shown.
                if (!NetworkUtil.isConnected(this)) {
                    Util.showToast(this, R.string.map_dlg_location_fail_msg);
                    return;
                }

                if (NetworkUtil.isWifi(this)) {
                    DialogHelper.showHtmlCloseB(this, new AdDialogClickListener(this, appInfo));
                } else {
                    DialogHelper.showHtmlCloseC(this, new AdDialogClickListener(this, appInfo));

                }
            }
        }
    }

    /**
     * The loading flag keeps a second request from starting while one is pending; the old icon is
     * cleared and the layout hidden before any new ad is fetched.
     */
    public final void showFloatAd(String url) {
        if (!this.mIsFloatAdLoading) {
            this.mIsFloatAdLoading = true;

            if (this.mAdFloatIconImg.getDrawable() != null) {
                this.mAdFloatIconImg.setImageDrawable(null);
            }
            if (this.mAdFloatLayout.getVisibility() == View.VISIBLE) {
                this.mAdFloatLayout.setVisibility(View.GONE);
            }

            // For whitelisted pages the flag is reset here, since no ad callback will run to reset
            // it.
            if (checkWhiteList()) {
                this.mIsFloatAdLoading = false;
                return;
            }
            if (2 == this.mFloatAdShowType) {
                showMediaVFloatAd(url);
            } else {
                if (1 != this.mFloatAdShowType) {
                    return;
                }
                showDianJingFloatAd(url);
            }
        }
    }

    private void showDianJingFloatAd(String url) {
        // The flag is shared with the callback so it can tell whether ad data has already arrived.
        final AtomicBoolean bLoadedTuiAdData = new AtomicBoolean(false);

        WifiRequests.queryX(new FloatAdCallback(this, bLoadedTuiAdData));
    }

    private void showMediaVFloatAd(String url) {
        final AtomicBoolean bLoadedAdData = new AtomicBoolean(false);

        // The page address is passed as the only keyword for choosing the ad.
        HashSet<String> adIDs = new HashSet<String>();
        adIDs.add(url);
        AdIdStore.loadAdsWithKeywords(this, "YOUR_AD_SPACE_ID", false, adIDs,
                new FloatAdJsonCallback(this, bLoadedAdData));
    }

    /**
     * The listener receives url and view, so it can act on the result of this specific icon load.
     */
    public final void loadAdIcon(String url, ImageView imageView) {
        ListenerImageLoader.getInstance().loadImage(url, imageView, new WebAdIconLoadListener(this, url, imageView));
    }

    /**
     * True only when IoUtils.getExtension yields "apk" in any letter case; an empty extension
     * gives false.
     */
    public static boolean isAPKAttachment(String url) {
        String attachmentName = IoUtils.getExtension(url);
        if (TextUtils.isEmpty(attachmentName)) {
            return false;
        }
        return "apk".equalsIgnoreCase(attachmentName);
    }

    @Override
    public void onBackPressed() {
        // BackPressHandler gets the first chance; only when it does not consume the press does the
        // page navigate back or close.
        if (!BackPressHandler.get(this).handleBackPressed()) {
            quit();
        }
    }

    private void quit() {
        // With no network or no history the activity just closes.
        if (NetworkUtil.isConnected(this) && this.mWebView.canGoBack()) {
            WebBackForwardList webBackForwardList = this.mWebView.copyBackForwardList();
            int currentIndex = webBackForwardList.getCurrentIndex();
            String currentUrl = webBackForwardList.getCurrentItem().getUrl();

            if (!currentUrl.equalsIgnoreCase("about:blank")) {
                boolean bfind = false;

                int forwardCount = 0;
                String url;
                // Walks back from the entry before the current one, skipping copies of the current
                // page, blank pages and the error page. With history [A, B, B] and current index
                // 2, index 1 is skipped and A at index 0 is found, so goBackOrForward(-2) runs.
                for (int i = currentIndex - 1; i >= 0; i--) {
                    url = webBackForwardList.getItemAtIndex(i).getUrl();
                    if (url.equals(currentUrl) || url.equalsIgnoreCase("about:blank")
                            || url.equalsIgnoreCase(erroUrl)) {
                        continue;
                    } else {
                        forwardCount = i;
                        bfind = true;
                        break;
                    }

                }
                // bfind is needed because a match at index 0 also leaves forwardCount at 0; only
                // when nothing matched does the activity close.
                if (!bfind && forwardCount == 0) {
                    finish();
                } else {
                    this.mWebView.goBackOrForward(forwardCount - currentIndex);
                }
            } else {
                finish();
            }
        } else
            finish();
    }

    private void SetLoginUrl() {

        // A logged-in user triggers a token request whose callback loads the page; the progress
        // dialog shown here stays up until then.
        if (AccountManager.getInstance().isLoggedIn()) {

            this.showProgressDialog("正在请求，请稍候...");
            LogHelper.log(TAG, "SetLoginUrl getNetworkExtraInfo :" + NetworkUtil.getNetworkExtraInfo(this));
            AccountWebActivity.requestData(this, new WebLoginTokenCallback(this));

        } else {
            // A user who is not logged in gets the login cookies removed, so the page does not act
            // on a stale session.
            clearCookie(this, this.url);
            setUrl(this.url);
        }
    }

    /**
     * Does nothing for logged-in users or urls the host check rejects.
     */
    public static void clearCookie(Context context, String url) {
        if (AccountManager.getInstance().isLoggedIn())
            return;
        if (HostUtils.isQihooUrl(url)) {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            if (cookieSyncManager == null)
                return;
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager == null)
                return;
            String cookie = cookieManager.getCookie(url);
            // 如果不包含Q T， 则不对cookie进行处理
            if (TextUtils.isEmpty(cookie) || (cookie.indexOf("Q=") < 0) || (cookie.indexOf("T=") < 0)) {
                return;
            }
            // Both cookies are overwritten with already expired copies, which makes the cookie
            // manager drop them; the second one also keeps the httponly flag.
            String strCookie = "Q=deleted; Expires=Thu, 01 Jan 1970 00:00:01 GMT; Path=/; Domain=.portal.example;";
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, strCookie);
            strCookie = "T=deleted; Expires=Thu, 01 Jan 1970 00:00:01 GMT; Path=/; Domain=.portal.example; httponly";
            cookieManager.setCookie(url, strCookie);
            cookieSyncManager.sync();
        }
    }

    /**
     * The gold icon is hidden first and shown again only in score mode with a logged-in user;
     * otherwise, for a url ending in Rank/index, the right text becomes a link built on
     * ScoreClickListener.
     */
    public void HideLoading() {
        ImageView rightGold = (ImageView) this.findViewById(R.id.headerRightGold);
        rightGold.setVisibility(View.GONE);
        if (this.mbShowMyScore) {
            if (AccountManager.getInstance().isLoggedIn()) {
                this.mHeaderRightText.setText(AccountManager.getInstance().getUser().getScore() + "");
                this.mHeaderRightText.setVisibility(View.VISIBLE);
                rightGold.setVisibility(View.VISIBLE);
            } else {
                this.mHeaderRightText.setVisibility(View.GONE);
            }
        } else if (null != this.url && this.url.endsWith("Rank/index")) {
            if (AccountManager.getInstance().isLoggedIn()) {
                this.mHeaderRightText.setText(this.getString(R.string.my_share_wifi));
                this.mHeaderRightText.setVisibility(View.VISIBLE);
                mHeaderRightText.setOnClickListener(new ScoreClickListener(this));
            } else {
                this.mHeaderRightText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onLoginSuccess(UserAccount account, boolean bFromRemoteSign) {
        this.SetLoginUrl();
        if (this.mbShowMyScore) {
            if (AccountManager.getInstance().isLoggedIn()) {
                this.mHeaderRightText.setText(AccountManager.getInstance().getUser().getScore() + "");
                this.mHeaderRightText.setVisibility(View.VISIBLE);
                this.mShouldClearHistory = true;
            } else {
                this.mHeaderRightText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoginError(String tip) {
    }

    @Override
    public void onLogout() {
        if (this.mbShowMyScore) {
            this.mHeaderRightText.setVisibility(View.GONE);
        }

        // Reloads the url directly, without clearing cookies and without the login token step.
        setUrl(this.url);
    }

    @Override
    public void onRefreshUser(UserAccount account) {
        if (this.mbShowMyScore) {
            if (AccountManager.getInstance().isLoggedIn()) {
                this.mHeaderRightText.setText(AccountManager.getInstance().getUser().getScore() + "");
                this.mHeaderRightText.setVisibility(View.VISIBLE);
            } else {
                this.mHeaderRightText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLobbyInfoRefresh(MenuConfig menuConfig) {
        if (this.mbShowMyScore) {
            if (AccountManager.getInstance().isLoggedIn()) {
                this.mHeaderRightText.setText(AccountManager.getInstance().getUser().getScore() + "");
                this.mHeaderRightText.setVisibility(View.VISIBLE);
            } else {
                this.mHeaderRightText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLobbyInfoError(int errno, String strres) {
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        super.onPause();
        if (this.mWebView != null) {
            // WebView.onPause is public from API 11 on; older versions reach it by reflection, and
            // any failure there is ignored.
            if (Build.VERSION.SDK_INT > 10) {
                mWebView.onPause();
            } else {
                try {
                    Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null)
                            .invoke(this.mWebView, (Object[]) null);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();

        if (this.mWebView != null) {
            // Same version split as onPause, for WebView.onResume.
            if (Build.VERSION.SDK_INT > 10) {
                mWebView.onResume();
            } else {
                try {
                    Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null)
                            .invoke(this.mWebView, (Object[]) null);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Fixed file under the storage root's wifiapp folder.
     */
    private File getSelectTempFile() {
        String fname = StorageUtils.getRootPath() + "/wifiapp/shop_select.jpg";
        return new File(fname);
    }

    private void UploadShopImage(Uri uri) {
        // Only one upload runs at a time; a request while the upload thread is alive is dropped
        // without a message.
        if (this.mUploadThread == null || !this.mUploadThread.isAlive()) {
            showProgressDialog("正在提交，请稍候...");
            this.mProgressDialog.setOnCancelListener(new UploadCancelListener(this));
            DataInputStream inputStream = null;
            try {
                InputStream is = this.getContentResolver().openInputStream(uri);
                // A stream that fails to open or wrap leaves inputStream null, which the check
                // below turns into a toast.
                try {
                    inputStream = new DataInputStream(is);
                } catch (Exception exp) {
                }
            } catch (FileNotFoundException e) {
                dismissProgressDialog();
                Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            if (inputStream == null) {
                dismissProgressDialog();
                Toast.makeText(this, "无法打开文件", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The stream is handed to the upload task along with mUploadImageUrl; it is not
                // closed here.
                this.mUploadThread = new UploadImageTask(this, this, this.mUploadImageUrl, inputStream);
                this.mUploadThread.start();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103: image taken by the camera, falls back to the capture temp file
        if (103 == requestCode && resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            if (null != data) {
                uri = data.getData();
            }
            // When the result carries no Uri, the file named by mCaptureTempFile is used, if one
            // was set.
            if ((uri == null) && !TextUtils.isEmpty(mCaptureTempFile)) {
                File tempFile = new File(mCaptureTempFile);
                uri = Uri.fromFile(tempFile);
            }

            if (uri != null) {
                UploadShopImage(uri);
            }
        // 104: image picked from local storage
        } else if (104 == requestCode && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                Uri uri = data.getData();
                if (uri != null) {
                    UploadShopImage(uri);
                }
            }
        }
    }

    private void showProgressDialog(String message) {
        // A single dialog is reused; it is created again after dismissProgressDialog nulls it.
        if (mProgressDialog == null) {
            mProgressDialog = LoadingDialog.create(this);
        }
        mProgressDialog.setOnDismissListener(new WebProgressDismissListener(this));
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
            // Every call leaves the dialog cancelable, so callers that need it fixed must call
            // setCancelable(false) afterwards, as TestAccessPointPwd does.
            mProgressDialog.setCancelable(true);
        }
    }

    public final void dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing; a hidden dialog stays in
        // place for reuse.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public final void CallbackTestPwdFail(String bssid) {
        // No callback name means no script runs. With name "cb" and bssid Net the script is
        // cb("Net", false).
        if (!TextUtils.isEmpty(mTestShopPwdCallback)) {
            String callbackScript = mTestShopPwdCallback + "(" + toScriptString(bssid) + ", false)";
            jsinterface.evaluateScript(callbackScript);
        }
    }

    public static String toScriptString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\'' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
        return sb.toString();
    }

    public final void CallbackTestPwdSuccess(AccessPoint accessPoint) {
        // Success is reported to the server first; ShopPwdTestCallback handles the answer for this
        // access point.
        WifiRequests.reportPwdSubmit(accessPoint, new ShopPwdTestCallback(this, accessPoint));
    }

    /**
     * Starts connecting to mAccessPoint with the password set on it; the result arrives through
     * mWifiObserver.
     */
    private boolean connectTestAccessPoint() {
        WifiConnectionManager.getExistingInstance().connect(this.mAccessPoint);
        return true;
    }

    /**
     * Ignored once the activity is finishing. When the current access point's ssid equals bssid it
     * is reused; otherwise a new configuration is built from bssid and pwd.
     */
    public final void TestAccessPointPwd(String bssid, String pwd) {
        if (!this.isFinishing()) {
            this.mAccessPoint = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
            if ((this.mAccessPoint != null && (!TextUtils.isEmpty(this.mAccessPoint.ssid()))
                    && (this.mAccessPoint.ssid().equals(bssid)))) {
                showProgressDialog("正在验证密码...");
                this.mProgressDialog.setCancelable(false);
                this.mWaitTestAccessing = true;
                this.mAccessPoint.setPassword(pwd, PasswordSource.INPUT);
                // A saved network is removed and the id reset, so the connect call uses the new
                // password instead of the stored one.
                if (this.mAccessPoint.networkId() >= 0) {
                    WifiConnectionManager.getExistingInstance().removeNetwork(this.mAccessPoint.networkId());
                    this.mAccessPoint.resetNetworkId();
                }

                if (!connectTestAccessPoint()) {
                    this.dismissProgressDialog();
                    Toast.makeText(this, "无法连接此WIFI，请重试！", Toast.LENGTH_SHORT).show();
                }
            } else {
                WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiConfiguration config = this.getConfig(bssid, pwd);
                    // A null configuration, as getConfig returns for an empty password, fails the
                    // test at once through the page callback.
                    if (config != null) {
                        this.mAccessPoint = AccessPoint.getAccessPoint(config);
                        this.mAccessPoint.setPassword(pwd, PasswordSource.INPUT);
                        int networkID = PasswordDeleteTask.getNetworkId(this, bssid);
                        if (networkID >= 0) {
                            // The network saved with an earlier key goes, as for the current point above.
                            WifiConnectionManager.getExistingInstance().removeNetwork(networkID);
                        }

                        showProgressDialog("正在验证密码...");
                        this.mProgressDialog.setCancelable(false);
                        this.mWaitTestAccessing = true;

                        if (!connectTestAccessPoint()) {
                            this.dismissProgressDialog();
                            Toast.makeText(this, "无法连接此WIFI，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        this.CallbackTestPwdFail(bssid);
                    }
                } else {
                    this.CallbackTestPwdFail(bssid);
                }
            }
        }
    }

    /**
     * Builds a hidden WPA-PSK configuration. Exactly 64 hex digits are used as a raw key; anything
     * else is quoted as a passphrase, so abc123 becomes "abc123".
     */
    private WifiConfiguration getConfig(String bssid, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return null;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = AccessPoint.convertToQuotedString(bssid);
        config.hiddenSSID = true;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        if (pwd.matches("[0-9A-Fa-f]{64}")) {
            config.preSharedKey = pwd;
        } else {
            config.preSharedKey = '\"' + pwd + '\"';
        }
        return config;
    }
}
