/*
 * Shows the home page in a WebView and loads the page-template info for it. The home page is
 * either a local template file or a remote page. loadHomePage opens the local file
 * "home/index.html" only when prefs hold a non-empty URL and an MD5 that matches the file;
 * otherwise it loads the remote page and clears the stale file and prefs. Other classes built with
 * this fragment drive loading state through the static accessors at the end. These include the
 * WebView clients, FindHandler, ExternalBridge and the request callbacks, and they set
 * fileChecked, needsRefresh, lobbyLoaded, loadFailed and pendingUrl.
 */
package com.qihoo.freewifi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.HostUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;
import com.qihoo.freewifi.webview.WebViewEx;
import com.wifi.wn.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityNames;
import unnamed.DownloadManager;
import unnamed.DownloadStorage;
import unnamed.ExternalBridge;
import unnamed.FindFragmentCallback;
import unnamed.FindFragmentClickListener;
import unnamed.FindFragmentListener;
import unnamed.FindFragmentLongClickListener;
import unnamed.FindHandler;
import unnamed.FindWebChromeClient;
import unnamed.FindWebView;
import unnamed.FindWebViewClient;
import unnamed.HtmlTemplateCallback;
import unnamed.LobbyInfoListener;
import unnamed.LobbyInfoManager;
import unnamed.MenuConfig;
import unnamed.PageSaveCallback;
import unnamed.PrefsUtil;
import unnamed.ServerApi;
import unnamed.CharsetRequest;
import unnamed.StorageUtils;
import unnamed.WebViewLoader;
import unnamed.WifiRequests;

public class FindFragment extends Fragment implements ViewSwitcher.ViewFactory, LobbyInfoListener {
	private final static String logTag = ActivityNames.getFindFragmentName();
	/**
	 * Four static codes, each read in this class only through its matching getter.
	 */
	private static int pageLoadCode = 0x3001;
	private static int pageErrorCode = 0x3002;
	private static int pageRetryCode = 0x3003;
	private static int pageDoneCode = 0x3004;
	
	public WebViewEx webView;
	private FindWebViewClient webViewClient;
	private ExternalBridge loader;
	private FindHandler webHelper;
	private ProgressBar progressBar;
	/**
	 * Stays null when no card is mounted, and is passed to ExternalBridge as null in that case.
	 */
	private DownloadManager storage; //load from external storage, 仅在有存储卡时初始化
	private RelativeLayout loadingLayout;
	private Button retryButton;
	private RelativeLayout webViewContainer;
	private Boolean hintPending = false;
	/**
	 * Once set to true through setFileChecked, a later visibility change no longer reloads the
	 * home page.
	 */
	private boolean fileChecked = false;
	// 利用该变量标记一下发现WebView里是否需要加载数据
	private boolean needsRefresh = true;
	
	/**
	 * Read only in setUserVisibleHint, where lobbyLoaded false together with needsRefresh false
	 * starts a new template request.
	 */
	private boolean lobbyLoaded = false;
	private boolean pendingLoad = false;
	private boolean loadFailed = false; //标记是否已经加载页面失败过

	private JSONObject lobbyInfo = null;
	private JSONObject lobbyConfig = null;
	private JSONArray lobbyList = null;
	/**
	 * The URL most recently passed to loadPage, exposed through getLoadUrl.
	 */
	private String loadUrl;
	private String pendingUrl;

	// 本地首页模板页面的路径
	private final String homeDir = "home";
	/**
	 * Resolves to "home/index.html" inside DownloadStorage's directory; the backup path below is
	 * "home/index.html__".
	 */
	private final String homeIndexPath = homeDir + "/index.html";
	private final String homeIndexBackupPath = homeIndexPath + "__";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here pairs with removeListener in onDestroy, so the manager drops its
		// reference to this fragment.
		LobbyInfoManager.getInstance().addListener(this);
		hintPending = false;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		hintPending = false;
		// Visibility hints can arrive before the fragment is attached, and loadPage needs a
		// non-null activity, so the activity is checked first.
		if (isVisibleToUser && getActivity() != null) {
			// 尚未校验过时加载本地模板页面
			if (!fileChecked) {
				loadHomePage();
			}
			// fetchLobbyInfo sets needsRefresh to true, so another request starts here only after
			// outside code clears needsRefresh while lobbyLoaded is still false.
			if (!lobbyLoaded && !needsRefresh) {
				fetchLobbyInfo();
			}
		} 
	}
	
	@Override
	public void onDestroy() {
		// Releases the bridge before the WebView it was built with.
		if(loader != null) {
			loader.destroy();
		}
	
		if (webView != null) {
			webView.destroy();
		}
		LobbyInfoManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.find_fragment_layout, container, false);
	}
	
	/**
	 * A URL is valid only if it has a non-empty scheme and HostUtils finds a non-empty host in it;
	 * a bare host name with no scheme returns false.
	 */
	public static boolean isValidUrl(String url) {
		Uri uri = Uri.parse(url);
		if(uri == null 
				|| TextUtils.isEmpty(uri.getScheme()) 
				|| TextUtils.isEmpty(HostUtils.getHost(url))) {
			return false;
		}
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webViewContainer = (RelativeLayout) view.findViewById(R.id.web_view_container);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		String sdPath = StorageUtils.isSdCardMounted() ? StorageUtils.getSdCardDir() : null;
		if(sdPath != null) {
			DownloadStorage.ensureInstance();
			storage = DownloadManager.getInstance();
		} else {
			Logger.d(logTag, "WebActivity no storage card");
		}
		webHelper = new FindHandler(this);
		// The view can be built again for the same instance, so any bridge and WebView from the
		// previous view are destroyed before new ones are made.
		if (loader != null) {
			loader.destroy();
		}
		if (webView != null) {
			webView.destroy();
		}
		// Must follow the lookup of webViewContainer, which it adds the WebView to, and must
		// precede the bridge, which takes the new webView.
		initWebView();
	
		loader = new ExternalBridge(getActivity(), webView, storage, new FindFragmentListener(this));

		loadingLayout = (RelativeLayout)view.findViewById(R.id.data_loading);
		retryButton = (Button)view.findViewById(R.id.btn_retry);
		AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
		// The retry button's listener gets this fragment and can reach its state through the
		// static accessors.
		retryButton.setOnClickListener(new FindFragmentClickListener(this));
		loadHomePage();

		fetchLobbyInfo();
	}

	// ViewSwitcher所需的TextView
	@Override
	public View makeView() {
		// 定义一个Textview
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setTextColor(this.getResources().getColor(R.color.c888999));
		textView.setSingleLine();
		textView.setEllipsize(TruncateAt.END);
		return textView;
	}

	public void reload () {
		loadHomePage();
	}
	
	// 本地模板文件存在且校验通过时加载本地页面，否则加载vest页面
	private void loadHomePage() {
		String md5 = PrefsUtil.getString(getActivity(),
				PrefsUtil.KEY_HOME_MD5, "");
		String url = PrefsUtil.getString(getActivity(),
				PrefsUtil.KEY_HOME_URL, "");
		DownloadStorage storage = DownloadStorage.getInstance();

		File indexFile = storage.getFileIn(getActivity(), homeIndexPath);
		if (TextUtils.isEmpty(url)) {
			// The current time in milliseconds makes the query differ on every call, so no earlier
			// copy is reused for the same URL.
			loadPage(ServerApi.getVestUrl() + "?t=" + System.currentTimeMillis());
			if (indexFile.exists())
				indexFile.delete();
		} else {
			try {
				if (indexFile.exists()) {
					String fileMd5 = MD5Utils.getMD5(indexFile);
					if (md5.equalsIgnoreCase(fileMd5)) {
						loadPage("file://" + indexFile.getAbsolutePath());
					} else {
						// 这里加载vest，能让用户尽快看到网页，不至于页面空白
						loadPage(ServerApi.getVestUrl() + "?t=" + System.currentTimeMillis());
						if (indexFile.exists()) 
							indexFile.delete();
						// 更新PrefsUtil
						PrefsUtil.putString(getActivity(),
								PrefsUtil.KEY_HOME_MD5, "");
						PrefsUtil.putString(getActivity(), PrefsUtil.KEY_HOME_URL,
								"");
					}
				} else {
					loadPage(ServerApi.getVestUrl() + "?t=" + System.currentTimeMillis());
					// 更新PrefsUtil
					PrefsUtil.putString(getActivity(), PrefsUtil.KEY_HOME_URL,
							"");
					PrefsUtil.putString(getActivity(), PrefsUtil.KEY_HOME_MD5,
							"");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 创建webView并放入容器
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = new FindWebView(this, getActivity());
		webView.setWebChromeClient(new FindWebChromeClient(this, webView));
		webViewClient = new FindWebViewClient(this, getActivity(), webView);
		webView.setWebViewClient(webViewClient);
		webViewContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setOnLongClickListener(new FindFragmentLongClickListener(this));
	}
	
	
	/**
	 * loadUrl is recorded at once, and the WebView load is posted to the UI thread. A null
	 * activity throws NullPointerException here.
	 */
	private void loadPage(String url) {
		this.loadUrl = url;
		Activity activity = getActivity();
		activity.runOnUiThread(new WebViewLoader(this, url));
	}

	// 请求首页模板信息
	private void fetchLobbyInfo() {
		needsRefresh = true;
		WifiRequests.queryHomeTemplate(new HtmlTemplateCallback(this));
	}

	/**
	 * 请求首页页面数据
	 */
	private void requestPageData(String url) {
		// 0: GET
		CharsetRequest request = new CharsetRequest(this, 0, ServerApi.getVestUrl() + "?t=" + System.currentTimeMillis(),
				new PageSaveCallback(this, url), new FindFragmentCallback(this));
		Application.getInstance().getRequestQueue().add(request);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			// WebView.onPause is public from API 11. Older versions reach it by reflection, and
			// any exception there is ignored.
			if (Build.VERSION.SDK_INT > 10) {
				webView.onPause();
			} else {
				Method m;
				try {
					m = Class.forName("android.webkit.WebView").getMethod(
							"onPause", (Class[]) null);
					m.invoke(webView, (Object[]) null);
				} catch (Exception e) {
				}
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			// Same version split as onPause: a direct call from API 11 on, reflection with ignored
			// errors below it.
			if (Build.VERSION.SDK_INT > 10) {
				webView.onResume();
			} else {
				Method m;
				try {
					m = Class.forName("android.webkit.WebView").getMethod(
							"onResume", (Class[]) null);
					m.invoke(webView, (Object[]) null);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onLobbyInfoRefresh (MenuConfig config) {
		
	}
	
	@Override
	public void onLobbyInfoError (int statusCode, String error) {
		
	}

	/**
	 * Static accessors take the fragment as a parameter and read or write its private fields for
	 * other classes. Each setter returns the value it stored.
	 */
	public static ProgressBar getProgressBar(FindFragment findFragment) {
		return findFragment.progressBar;
	}

	public static String setPendingUrl(FindFragment findFragment, String pendingUrl2) {
		findFragment.pendingUrl = pendingUrl2;
		return pendingUrl2;
	}

	public static boolean setFileChecked(FindFragment findFragment, boolean b) {
		findFragment.fileChecked = b;
		return b;
	}

	public static int getPageLoadCode() {
		return pageLoadCode;
	}

	/**
	 * Forwards to the private requestPageData with the caller's URL.
	 */
	public static void requestPage(FindFragment findFragment, String pendingUrl2) {
		findFragment.requestPageData(pendingUrl2);
	}

	public static RelativeLayout getLoadingLayout(FindFragment findFragment) {
		return findFragment.loadingLayout;
	}

	public static boolean setLoadFailed(FindFragment findFragment, boolean b) {
		findFragment.loadFailed = b;
		return b;
	}

	public static int getPageErrorCode() {
		return pageErrorCode;
	}

	public static int getPageRetryCode() {
		return pageRetryCode;
	}

	public static ExternalBridge getLoader(FindFragment findFragment) {
		return findFragment.loader;
	}

	public static boolean setNeedsRefresh(FindFragment findFragment, boolean b) {
		findFragment.needsRefresh = b;
		return b;
	}
	
	public static String getLoadUrl(FindFragment findFragment) {
		return findFragment.loadUrl;
	}

	public static boolean setLobbyLoaded(FindFragment findFragment, boolean b) {
		findFragment.lobbyLoaded  = b;
		return b;
	}

	public static int getPageDoneCode() {
		return pageDoneCode;
	}

	public static FindHandler getWebHelper(FindFragment findFragment) {
		return findFragment.webHelper;
	}

	public static String getLogTag() {
		return logTag;
	}

}
