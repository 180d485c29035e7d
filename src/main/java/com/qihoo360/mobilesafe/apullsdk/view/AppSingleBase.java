/*
 * Shows one app entry and drives its download, install and open actions from the AdApp's numeric
 * status. bind stores the app, indexes it by fileUrl, registers the view with ApullApkManager and
 * posts a BindUpdateRunnable on a Handler shared by all instances. The static access methods let
 * objects that are handed this view, such as the runnables and dialog listeners built with this,
 * reach its private methods and state. Clicks are routed by formType and status to start, pause or
 * cancel a download, or to open the installed app. Several report calls are sent only once per
 * AdApp, each guarded by a boolean flag that is set on the app before the report goes out.
 */
package com.qihoo360.mobilesafe.apullsdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wifi.wn.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.AdApp;
import unnamed.ApullApkManager;
import unnamed.BindUpdateRunnable;
import unnamed.CancelConfirmListener;
import unnamed.CommonDialog;
import unnamed.AppDownloadConfirmListener;
import unnamed.DownloadListener;
import unnamed.AppImageLoadListener;
import unnamed.LogUtils;
import unnamed.ConnectivityUtils;
import unnamed.PackageUpdateRunnable;
import unnamed.ReportManager;
import unnamed.RewardReporter;
import unnamed.StatusUpdateRunnable;
import unnamed.ToastUtils;
import unnamed.ViewCache;

public abstract class AppSingleBase extends FrameLayout {
	/**
	 * DEBUG开关
	 */
	private static final boolean DEBUG = LogUtils.enabled;

	/**
	 * 应用标题字段
	 */
	protected TextView titleView;

	/**
	 * 应用描述字段
	 */
	protected TextView descView;

	/**
	 * 应用额外信息字段
	 */
	protected TextView extraView;

	/**
	 * 应用评分
	 */
	protected RatingBar ratingBar;

	/**
	 * 广告标签
	 */
	protected TextView tagView;

	/**
	 * 广告文字
	 */
	protected TextView adTextView;

	/**
	 * 安装人数
	 */
	protected TextView installCountView;

	/**
	 * 操作按钮
	 */
	protected TextView actionButton;

	/**
	 * 进度视图
	 */
	protected TextView progressView;

	/**
	 * 应用图标
	 */
	public ImageView iconImage;

	/**
	 * 广告图片
	 */
	public ImageView bannerImage;

	/**
	 * logo图片（广告大logo）
	 */
	public ImageView logoImage;

	/**
	 * 外部容器
	 */
	protected LinearLayout container;

	/**
	 * 应用信息结构化实例
	 */
	private AdApp appInfo;

	/**
	 * 应用信息映射表
	 */
	private final Map<String, AdApp> appInfoMap = new HashMap<String, AdApp>();

	/**
	 * 上下文句柄
	 */
	private final Context context;

	/**
	 * 消息处理Handler
	 */
	private static Handler handler = new Handler();

	/**
	 * 图像获取监听器
	 */
	private final DownloadListener listener = new AppImageLoadListener(this);

	/**
	 * 十进制显示class
	 */
	private final DecimalFormat decimalFormat = new DecimalFormat("0.0");

	/**
	 * 供外部任务调用的访问方法
	 */
	public static void accessLoadImages(AppSingleBase base) {
		// Each accessor only forwards to the private member and adds no checks, so the same
		// preconditions apply, above all that bind has already set appInfo.
		base.loadImages();
	}

	public static void accessPostPackageUpdate(AppSingleBase base, String packageName) {
		base.postPackageUpdate(packageName);
	}

	public static void accessUpdateTexts(AppSingleBase base) {
		base.updateTexts();
	}

	public static void accessUpdateButton(AppSingleBase base) {
		base.updateButton();
	}

	public static AdApp accessAppInfo(AppSingleBase base) {
		return base.appInfo;
	}

	public static Context accessContext(AppSingleBase base) {
		return base.context;
	}

	public static void accessStartDownload(AppSingleBase base) {
		base.startDownload();
	}

	public static void accessCancelDownload(AppSingleBase base) {
		base.cancelDownload();
	}

	/**
	 * initViews runs after setWillNotDraw and setClickable, but before subclass field
	 * initializers, so subclasses must not depend on those fields there.
	 */
	public AppSingleBase(Context context) {
		super(context);
		this.context = context;
		// ViewGroups skip onDraw by default; clearing that flag lets subclasses draw.
		setWillNotDraw(false);
		setClickable(true);
		initViews();
	}

	public AppSingleBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWillNotDraw(false);
		setClickable(true);
		initViews();
	}

	public abstract void initViews();

	/**
	 * appInfo must be non-null, because its fileUrl becomes the map key. Earlier entries stay in
	 * the map, so getAppInfoByUrl still finds apps bound before, while a later bind with the same
	 * fileUrl replaces the entry. The view refresh is posted rather than run inline, so it happens
	 * on the handler's looper after bind returns.
	 */
	public void bind(AdApp appInfo) {
		//更新信息
		this.appInfo = appInfo;
		this.appInfoMap.put(appInfo.fileUrl, appInfo);

		//添加监听器
		ApullApkManager.getInstance(context).register(this);

		//视图更新
		handler.post(new BindUpdateRunnable(this));
	}

	/**
	 * Call only after bind, because appInfo is dereferenced directly. Only statuses 8 and 12 send
	 * a report here; every status still posts a StatusUpdateRunnable.
	 */
	public void reportStatusShown() {
		//根据不同的状态进行处理.
		switch (appInfo.status) {
		case 8: //下载完成：填充中
			// Here clicked and expired act as already-reported flags. updateButton checks the same
			// flags, so each report goes out once, whichever path sees the status first.
			if (!appInfo.clicked) {
				appInfo.clicked = true;
				ReportManager.getInstance().reportDownloaded(context, appInfo);
			}
			break;
		case 12: //安装完成
			if (!appInfo.expired) {
				appInfo.expired = true;
				ReportManager.getInstance().reportInstalled(context, appInfo);
			}
			break;
		default:
			break;
		}
		
		//发送无延时消息
		handler.post(new StatusUpdateRunnable(this));
	}

	/**
	 * 点击按钮回调接口
	 */
	public void handleClick() {
		if (DEBUG) {
			Log.d("AppSingleBase", "onBtnClick");
		}

		// Clicks before bind are ignored, and formType values other than 0 or 1 do nothing.
		if (appInfo != null) {
			if (appInfo.formType == 0) {
				//应用形式.
				handleAppClick();
			} else if (appInfo.formType == 1) {
				//广告形式.
				handleAdClick();
			}
		}
	}

	public boolean handleLongClick() {
		if (DEBUG) {
			Log.d("AppSingleBase", "onBtnLongClick");
		}

		if (appInfo != null) {
			if (appInfo.formType == 0) {
				//应用形式.
				handleAppLongClick();
			} else if (appInfo.formType == 1) {
				//广告形式.
				handleAdLongClick();
			}
		}

		// Returns true even when nothing was handled, so a long-click listener that returns this
		// value always consumes the event.
		return true;
	}

	public AdApp getAppInfo() {
		return appInfo;
	}

	public AdApp getAppInfoByUrl(String fileUrl) {
		// Returns null for a fileUrl never bound to this view.
		return appInfoMap.get(fileUrl);
	}

	/**
	 * For each image view that is present, a bitmap already held by ViewCache is set directly.
	 * Otherwise a download starts with the shared listener, which was built with this view, and
	 * the image is left as it is for now. A null image view skips its URL entirely.
	 */
	private void loadImages() {
		//图标操作
		if (iconImage != null) {
			Bitmap image = ViewCache.getInstance().loadBitmap(context, appInfo.imageUrl);
			if (image == null) {
				ViewCache.getInstance().download(context, listener, appInfo.imageUrl);
			} else {
				iconImage.setImageBitmap(image);
			}
		}

		//banner图加载
		if (bannerImage != null) {
			Bitmap image = ViewCache.getInstance().loadBitmap(context, appInfo.banner);
			if (image == null) {
				ViewCache.getInstance().download(context, listener, appInfo.banner);
			} else {
				bannerImage.setImageBitmap(image);
			}
		}

		//logo图加载
		if (logoImage != null) {
			Bitmap image = ViewCache.getInstance().loadBitmap(context, appInfo.largeImageUrl);
			if (image == null) {
				ViewCache.getInstance().download(context, listener, appInfo.largeImageUrl);
			} else {
				logoImage.setImageBitmap(image);
			}
		}
	}

	/**
	 * 文字刷新
	 */
	private void updateTexts() {
		if (titleView != null) {
			titleView.setText(appInfo.appName);
		}

		if (descView != null) {
			descView.setText(appInfo.shortDesc);
		}

		if (extraView != null) {
			extraView.setText(appInfo.longDesc);
		}

		if (ratingBar != null) {
			// hotness times 10 is measured against a max of 100, so a hotness of 7 gives progress
			// 70. Any fraction left after scaling is dropped by the int cast.
			ratingBar.setMax(100);

			ratingBar.setProgress((int) (appInfo.hotness * 10));
		}

		//广告标签
		if (tagView != null && adTextView != null) {
			// tagView is made visible first and hidden only for adType values other than 1 and 2.
			// In that case adTextView is not touched, so it keeps whatever text it showed for a
			// previous binding.
			tagView.setVisibility(View.VISIBLE);
			switch (appInfo.adType) {
			case 1: {
				tagView.setBackgroundResource(R.drawable.app_ad_type1);
				tagView.setText(R.string.app_ad_type1);
				adTextView.setTextColor(0xFFF98900);
				adTextView.setText(appInfo.adDesc);
			}
			break;
			case 2: {
				tagView.setBackgroundResource(R.drawable.app_ad_type2);
				tagView.setText(R.string.app_ad_type2);
				adTextView.setTextColor(getResources().getColor(R.color.common_font_color_3));
				adTextView.setText(appInfo.adDesc);
			}
			break;
			default: {
				//这里隐藏标签.
				tagView.setVisibility(View.GONE);
			}
			break;
			}
		}

		//安装人数
		if (installCountView != null) {
			// The count text comes from formatInstallCount.
			installCountView.setText(formatInstallCount(appInfo.downloadCount));
		}
	}

	/**
	 * 更新按钮操作
	 */
	private void updateButton() {
		// Without an actionButton nothing changes. Each known status sets its own label,
		// background and color, while an unknown status leaves the button as it was.
		if (actionButton != null) {
			if (DEBUG) {
				Log.d("AppSingleBase", "update status:" + appInfo.status + " packageName:" + appInfo.pkgName);
			}

			switch (appInfo.status) {
			case 1: {
				//广告下载角标
				actionButton.setText(R.string.download);
				actionButton.setBackgroundResource(R.drawable.mark);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_wifi));

				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			// Statuses 1, 2, 5, 6 and 7 differ only in the label, and each clears any progress
			// bar.
			case 2: {
				//广告下载中角标
				actionButton.setText(R.string.downloading);
				actionButton.setBackgroundResource(R.drawable.mark);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_wifi));
				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			case 3: {
				//进度文字设置
				actionButton.setText(appInfo.downloadState + "%");
				//进度区域设置
				if (progressView != null) {
					// A color resource loads as a drawable. setCompoundDrawables draws it using
					// whatever bounds it already has, so setBounds must come first.
					Drawable myIcon = getResources().getDrawable(R.color.progress);
					// The bar width is the button width scaled by downloadState as a percent: a
					// 200px button at 35 gives 200*35/100 = 70px. Multiplying before dividing
					// keeps integer math from truncating to 0. Before layout, the button width is
					// 0, so the bar is empty.
					myIcon.setBounds(0, 0, actionButton.getWidth() * appInfo.downloadState / 100, actionButton.getHeight());
					progressView.setCompoundDrawables(myIcon, null, null, null);
				}
			}
			break;
			case 4: {
				//广告待下载角标
				actionButton.setText(R.string.resume);
				actionButton.setBackgroundResource(R.drawable.mark);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_wifi));
				//进度区域设置
				if (progressView != null) {
					Drawable myIcon = getResources().getDrawable(R.color.progress);
					myIcon.setBounds(0, 0, actionButton.getWidth() * appInfo.downloadState / 100, actionButton.getHeight());
					progressView.setCompoundDrawables(myIcon, null, null, null);
				}
			}
			break;
			case 5: {
				//广告待下载角标
				actionButton.setText(R.string.download);
				actionButton.setBackgroundResource(R.drawable.mark);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_wifi));
				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			case 6: {
				//广告待下载角标
				actionButton.setText(R.string.download);
				actionButton.setBackgroundResource(R.drawable.mark);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_wifi));
				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			case 7: {
				//广告待下载角标
				actionButton.setText(R.string.download);
				actionButton.setBackgroundResource(R.drawable.mark);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_wifi));
				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			case 8: {
				//下载完成：填充中
				if (!appInfo.clicked) {
					appInfo.clicked = true;
					// This is the same once-only downloaded report as in reportStatusShown.
					ReportManager.getInstance().reportDownloaded(context, appInfo);
				}
				//广告待下载角标
				actionButton.setText(R.string.install);
				actionButton.setBackgroundResource(R.drawable.mark);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_wifi));
				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			case 9: {
				//已安装角标
				actionButton.setText(R.string.install);
				actionButton.setBackgroundResource(R.drawable.open_btn);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_7));
				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			case 10: {
				//已安装角标
				actionButton.setText(R.string.installing);
				actionButton.setBackgroundResource(R.drawable.open_btn);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_7));
				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			case 11: {
				//已安装角标
				actionButton.setText(R.string.install);
				actionButton.setBackgroundResource(R.drawable.open_btn);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_7));
				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			case 12: {
				//安装完成
				if (!appInfo.expired) {
					appInfo.expired = true;
					ReportManager.getInstance().reportInstalled(context, appInfo);
				}
				//已安装角标
				actionButton.setText(R.string.open);
				actionButton.setBackgroundResource(R.drawable.open_btn);
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_7));
				//进度区域设置
				if (progressView != null) {
					progressView.setCompoundDrawables(null, null, null, null);
				}
			}
			break;
			default:
				break;
			}

			//如果进度按钮为空的话，则使用其它方式.
			if (progressView == null) {
				//设置appActionButton
				actionButton.setTextColor(getResources().getColor(R.color.common_font_color_7));
				// Without a progressView, this color and background override whatever the switch
				// chose, for every status.
				actionButton.setBackgroundResource(R.drawable.hongbao_change_pressed);
			}
		}
	}

	/**
	 * 普通应用点击
	 */
	private void handleAppClick() {
		if (DEBUG) {
			Log.d("AppSingleBase", "handleAppClick");
		}

		//根据不同的状态来处理.
		if (appInfo.status == 1
				|| appInfo.status == 4
				|| appInfo.status == 5
				|| appInfo.status == 6
				|| appInfo.status == 7
				|| appInfo.status == 8
				|| appInfo.status == 9) {
			//开始下载或者开始安装.
			handleDownloadClick();
		} else if (appInfo.status == 2 || appInfo.status == 3) {
			//暂停下载.
			pauseDownload();
		} else if (appInfo.status == 12) {
			//打开应用.
			if (!AccountManager.getInstance().isLoggedIn()) {
				// A user who is not logged in is sent to add an account and shown a toast, and the
				// app is not opened.
				AccountManager.getInstance().startAddAccount(context);
				ToastUtils.show(context, "领取红包请先登录", Toast.LENGTH_LONG);
			} else {
				RewardReporter.reportOpen(context, this.appInfo);
				notifyOpened();
			}
		}
	}

	/**
	 * 普通应用长点击
	 */
	private void handleAppLongClick() {
		if (DEBUG) {
			Log.d("AppSingleBase", "handleAppLongClick");
		}

		// Only statuses 2, 3, 4 and 7 offer cancellation. The cancel itself is left to the
		// dialog's CancelConfirmListener, which receives this view and the dialog.
		if (appInfo.status == 2 || appInfo.status == 3 || appInfo.status == 4 || appInfo.status == 7) {
			//取消下载.
			showCancelDialog();
		}
	}

	/**
	 * 广告应用点击
	 */
	private void handleAdClick() {
		if (DEBUG) {
			Log.d("AppSingleBase", "handleAdClick");
		}
	}

	/**
	 * 广告应用长点击
	 */
	private void handleAdLongClick() {
		if (DEBUG) {
			Log.d("AppSingleBase", "handleAdLongClick");
		}
	}

	/**
	 * 发送视图更新消息
	 */
	private void postPackageUpdate(String packageName) {

		// TextUtils.isEmpty treats null as empty, so null and "" package names are dropped without
		// posting anything.
		if (!TextUtils.isEmpty(packageName)) {
			handler.post(new PackageUpdateRunnable(this, packageName));
		}
	}

	//////////////应用下载业务处理/////////////////

	/**
	 * 下载业务处理
	 */
	private void handleDownloadClick() {

		//检测网络状态.
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			// With no network at all, the user gets a toast and no dialog.
			Toast.makeText(context, R.string.net_no_connect_tips, Toast.LENGTH_SHORT).show();
			return;
		}

		//检测网络状态.
		if (!ConnectivityUtils.isWifiConnected(context)) {
			// On a non-Wi-Fi connection, the download waits for confirmation. The middle button is
			// hidden, and only the left-button listener, given this view and the dialog, can go on
			// with it.
			CommonDialog dialog = new CommonDialog(context, R.string.tips_title, R.string.tips_body_start_download);
			dialog.getBottomBar().getMiddleButton().setVisibility(View.GONE);
			dialog.setLeftButtonListener(new AppDownloadConfirmListener(this, dialog));
			dialog.show();
		} else {
			startDownload();
		}
	}

	/**
	 * 显示取消对话框
	 */
	private void showCancelDialog() {
		String dialogTitle = context.getString(R.string.tips_title);
		// The app name fills the format argument of the cancel message.
		String dialogContent = context.getString(R.string.tips_body_cancel_download, appInfo.appName);
		CommonDialog dialog = new CommonDialog(context, dialogTitle, dialogContent);
		dialog.getBottomBar().getMiddleButton().setVisibility(View.GONE);

		//设置监听器
		dialog.setLeftButtonListener(new CancelConfirmListener(this, dialog));
		dialog.show();
	}

	/**
	 * 下载应用
	 */
	private void startDownload() {

		//下载上报.
		if (!appInfo.installed) {
			// installed serves as the click-reported flag. The two click reports go out only on
			// the first start for this AdApp, while every later start, such as a resume, goes
			// straight to the manager.
			appInfo.installed = true;

			//下载上报.
			ReportManager.getInstance().reportClick(context, appInfo);

			//点击和上报合并.
			ReportManager.getInstance().reportClickViaDj(context, appInfo);
		}

		//获取软件管理器
		ApullApkManager.getInstance(context).startDownload(this);
	}

	/**
	 * 暂停下载
	 */
	private void pauseDownload() {

		//获取软件管理器
		ApullApkManager.getInstance(context).pauseDownload(this);
	}

	/**
	 * 取消下载
	 */
	private void cancelDownload() {

		//取消上报.
		if (!appInfo.dismissed) {
			// dismissed guards reportCanceled the same way, so repeated cancels report once. The
			// manager call still runs every time.
			appInfo.dismissed = true;
			ReportManager.getInstance().reportCanceled(context, appInfo);
		}

		//获取软件管理器
		ApullApkManager.getInstance(context).cancelDownload(this);
	}

	//////////////应用启动业务处理/////////////////

	/**
	 * 通知应用已打开并启动应用
	 */
	private void notifyOpened() {

		// Any broadcast failure is swallowed so that the launch below still runs.
		try {
			//发送已打开广播.
			Intent intent = new Intent("action_apull_sdk_notify_opened");
			intent.putExtra("extra_apull_sdk_pkgname", appInfo.pkgName);
			context.sendBroadcast(intent);
		} catch (Exception e) {
		}

		launchApp();
	}
	
	/**
	 * 启动App
	 */
	private void launchApp() {
		try {
			Intent intent = new Intent();
			
			//使用getLaunchIntentForPackage这种方式效率更高.
			intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.pkgName);
			if (intent == null) {
				ToastUtils.show(context, "应用未安装或无法打开", Toast.LENGTH_LONG);
				return;
			}
			
			// FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. CLEAR_TOP
			// and RESET_TASK_IF_NEEDED bring an existing task of the app to the front in its
			// launch state.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			getContext().startActivity(intent);
		} catch (Exception e1) {
			// Launch failures are only printed, and the user sees no toast in that case.
			e1.printStackTrace();
		}
	}

	/**
	 * There are three ranges. Below 10,000 the raw count goes into app_install_1. Below
	 * 100,000,000 it is divided by 10,000 with one decimal for app_install_2, and above that it is
	 * divided by 100,000,000 for app_install_3.
	 */
	protected String formatInstallCount(long installCount) {
		String ret = null;

		//个
		if (installCount < 10000) {
			ret = getResources().getString(R.string.app_install_1, installCount);
		} else if (installCount < 100000000) {

			String installCountStr = decimalFormat.format(installCount / 10000.0f);
			// A trailing ".0" is stripped. 30,000 gives "3.0", then "3", while 12,345 gives "1.2",
			// which is kept.
			if (installCountStr.endsWith(".0")) {
				installCountStr = installCountStr.substring(0, installCountStr.length() - 2);
			}
			ret = getResources().getString(R.string.app_install_2, installCountStr);
		} else {
			String installCountStr = decimalFormat.format(installCount / 100000000.0f);
			if (installCountStr.endsWith(".0")) {
				installCountStr = installCountStr.substring(0, installCountStr.length() - 2);
			}
			ret = getResources().getString(R.string.app_install_3, installCountStr);
		}
		return ret;
	}
}
