/*
 * Shows a dialog-styled share sheet whose content depends on the launching intent's action. The
 * static start methods build an intent carrying url, title, desc, optional desc2, from and webview
 * extras. onCreate then picks either the invite layout, with a signed QR image and reward text, or
 * the general share layout. A tap on a target makes onClick rewrite the activity's own intent with
 * target-specific text and set its action to the target name, then hand it to dispatchShare, which
 * routes to that target's helper. Invite figures are cached in the "invite" preferences and held
 * in per-instance fields, while apkUrl is static and shared with the start methods.
 */
package com.qihoo.freewifi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.network.SignUtils;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import unnamed.WeiboShareHelper;
import unnamed.NetImageLoader;
import unnamed.ShareStyle;
import unnamed.ShareHelper;
import unnamed.AccountListener;
import unnamed.UserAccount;
import unnamed.AccountManager;
import unnamed.InviteRuleClickListener;
import unnamed.InviteShareClickListener;
import unnamed.InviteCloseClickListener;
import unnamed.InviteCancelClickListener;
import unnamed.InviteInfoCallback;
import unnamed.SignedRequestClient;
import unnamed.ApiClient;
import unnamed.QqShareHelper;
import unnamed.SmsSender;

public class ShareInviteDialogActivity extends QHStatBaseActivity implements
		View.OnClickListener, AccountListener {
	/**
	 * Set to the running activity in onCreate and cleared in onDestroy.
	 */
	private static ShareInviteDialogActivity instance = null;

	private ImageView qrCodeImage = null;
	private TextView inviteTipsText = null;

	TextView title;
	private View buttonDivider = null;
	private View scoreInfoContainer = null;
	private TextView loginButton = null;
	private TextView scoreInfoText = null;
	private TextView qrCodeTipsText = null;
	private TextView lidRightText;
	private View scoreInfoRuleView = null;
	/**
	 * Signed QR request URL, rebuilt in onCreate and in onLoginSuccess from the current user id.
	 */
	private String signUrl = "";
	/**
	 * Shared by every instance and by the static start methods. It is loaded from preferences in
	 * onCreate and set to null in onDestroy. Readers fall back to the fixed invite link when
	 * TextUtils.isEmpty reports it empty or null.
	 */
	private static String apkUrl = "";

	/**
	 * Invite figures are kept as display strings and spliced straight into HTML by
	 * updateInviteView; onCreate seeds them from preferences.
	 */
	private String userCount = "";
	private String totalScore = "";
	private String scorePerUser = "";

	/**
	 * These static accessors take the target activity explicitly, and each setter returns the
	 * value it just stored.
	 */
	public static String getScorePerUser(ShareInviteDialogActivity activity) {
		return activity.scorePerUser;
	}

	public static String setUserCount(ShareInviteDialogActivity activity,
			String userCount) {
		activity.userCount = userCount;
		return activity.userCount;
	}

	/**
	 * Writes the static link that startInviteActivity and the fill methods read.
	 */
	public static String setApkUrl(String url) {
		ShareInviteDialogActivity.apkUrl = url;
		return ShareInviteDialogActivity.apkUrl;

	}

	public static String getApkUrl() {
		return ShareInviteDialogActivity.apkUrl;
	}

	public static String getUserCount(ShareInviteDialogActivity activity) {
		return activity.userCount;
	}

	public static String setTotalScore(ShareInviteDialogActivity activity,
			String totalScore) {
		activity.totalScore = totalScore;
		return activity.totalScore;
	}

	public static String getTotalScore(ShareInviteDialogActivity activity) {
		return activity.totalScore;
	}

	public static String setScorePerUser(ShareInviteDialogActivity activity,
			String scorePerUser) {
		activity.scorePerUser = scorePerUser;
		return activity.scorePerUser;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// setFinishOnTouchOutside exists only from API 11. Older versions rely on onTouchEvent
		// consuming outside presses instead; the checks "above 10" here and "below 11" there split
		// the versions with no overlap.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			// not finish after touch outside of dialog layout
			setFinishOnTouchOutside(false);
		}

		// The defaults hold until values are stored: 100 per user, an empty link and zero counts,
		// so a first launch shows zero invites.
		SharedPreferences sharedPrefs = getSharedPreferences("invite",
				MODE_PRIVATE);
		scorePerUser = sharedPrefs.getString("invite_score_per_user", "100");
		apkUrl = sharedPrefs.getString("invite_apk_url", "");
		userCount = sharedPrefs.getString("invite_user_count", "0");
		totalScore = sharedPrefs.getString("invite_total_score", "0");

		try {
			Intent intent = getIntent();
			// Only the invite action gets the QR and reward layout. Every other action, or a null
			// intent, falls through to the share-all layout.
			if (intent != null && "invite".equals(intent.getAction())) {
				// show invite UI
				setContentView(R.layout.layout_invite_dialog);
				title = (TextView) findViewById(R.id.title);
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				title.setText("\u9080\u8bf7\u597d\u53cb\u514d\u8d39\u4e0a\u7f51");
				qrCodeImage = (ImageView) findViewById(R.id.img2dcode);
				qrCodeTipsText = (TextView) findViewById(R.id.qrcode_tips);
				inviteTipsText = (TextView) findViewById(R.id.tv_invite_tips);
				loginButton = (TextView) findViewById(R.id.loginbtn);
				buttonDivider = findViewById(R.id.button_divider);
				scoreInfoContainer = findViewById(R.id.scoreinfo_container);
				scoreInfoText = (TextView) findViewById(R.id.scoreinfo);
				lidRightText = (TextView) findViewById(R.id.tv_lid_right);
				scoreInfoRuleView = findViewById(R.id.scoreinforule);
				scoreInfoRuleView
						.setOnClickListener(new InviteRuleClickListener(this));
				loginButton
						.setOnClickListener(new InviteShareClickListener(this));
				// The QR image encodes a signed request whose inviter_qid is the current user id.
				// It is loaded only when FindFragment.isValidUrl accepts the URL, with
				// qrcodeloading shown meanwhile.
				if (qrCodeImage != null) {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("inviter_qid",
							AccountManager.getInstance().getUserId()));
					signUrl = SignUtils.getSignUrl(SignedRequestClient.apiUrl,
							ApiClient.SOFTWARE_PATH, params, HTTP.UTF_8, false);
					if (FindFragment.isValidUrl(signUrl)) {
						NetImageLoader.load(qrCodeImage, signUrl,
								R.drawable.qrcodeloading);
					}
				}
				// Requests fresh invite data, then renders at once with the cached preference
				// values.
				refreshInviteInfo();
				updateInviteView();
			} else {
				setContentView(R.layout.layout_shareall_dialog);
				// A hongbao launch hides the qq and other grids, leaving the remaining targets.
				if (intent != null && "hongbao".equals(intent.getAction())) {
					findViewById(R.id.grid_qq).setVisibility(View.GONE);
					findViewById(R.id.grid_other).setVisibility(View.GONE);
				}
				title = (TextView) findViewById(R.id.title);
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				title.setText("分享到");
				findViewById(R.id.canelshare)
						.setOnClickListener(new InviteCloseClickListener(this));
			}
		} catch (Exception e) {

		}

		// Both the text and the icon view of each target route to onClick, which handles each pair
		// as one case.
		findViewById(R.id.weixin).setOnClickListener(this);
		findViewById(R.id.friends).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.weibo).setOnClickListener(this);
		findViewById(R.id.sms).setOnClickListener(this);
		findViewById(R.id.copylink).setOnClickListener(this);
		findViewById(R.id.weixinicon).setOnClickListener(this);
		findViewById(R.id.friendsicon).setOnClickListener(this);
		findViewById(R.id.qqicon).setOnClickListener(this);
		findViewById(R.id.weiboicon).setOnClickListener(this);
		findViewById(R.id.smsicon).setOnClickListener(this);
		findViewById(R.id.copylinkicon).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(
				new InviteCancelClickListener(this));
		// The registration is undone in onDestroy; until then, login events reach onLoginSuccess.
		AccountManager.getInstance().addAccountListener(this);
	}

	private void refreshInviteInfo() {
		ApiClient.queryR(new InviteInfoCallback(this));
	}

	/**
	 * Toggles between the logged-in view (divider and score box shown, login button hidden) and
	 * the logged-out view (the reverse), refilling the texts from the fields in both cases.
	 * Example: userCount "3" and totalScore "300" place 3 and 300 inside the orange font tags of
	 * the score line, and scorePerUser "100" fills the tips line the same way.
	 */
	public void updateInviteView() {
		if (AccountManager.getInstance().isLoggedIn()) {
			if (buttonDivider != null) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
			if (scoreInfoContainer != null) {
				scoreInfoContainer.setVisibility(View.VISIBLE);
			}
			if (loginButton != null) {
				loginButton.setVisibility(View.GONE);
			}
			if (scoreInfoText != null) {
				scoreInfoText.setText(Html
						.fromHtml("\u60a8\u5df2\u6210\u529f\u9080\u8bf7 <font color=\"#ff7b05\">"
								+ userCount
								+ "</font> \u4eba\uff0c\u83b7\u5f97 <font color=\"#ff7b05\">"
								+ totalScore
								+ "</font> \u91d1\u5e01"));
				if (lidRightText != null) {
					lidRightText.setText("\u89c4\u5219");
				}
			}
			if (inviteTipsText != null) {
				// The ll_lid row is hidden in both login states.
				findViewById(R.id.ll_lid).setVisibility(View.GONE);
				inviteTipsText.setText(Html
						.fromHtml("\u6bcf\u9080\u8bf7 1 \u540d\u65b0\u7528\u6237\u52a0\u5165\u5956\u52b1 <font color=\"#ff7b05\">"
								+ scorePerUser
								+ "</font> \u91d1\u5e01"));
			}
		} else {
			if (buttonDivider != null) {
				buttonDivider.setVisibility(View.GONE);
			}
			if (scoreInfoContainer != null) {
				scoreInfoContainer.setVisibility(View.GONE);
			}
			if (loginButton != null) {
				loginButton.setVisibility(View.VISIBLE);
			}
			if (scoreInfoText != null) {
				scoreInfoText.setText(Html
						.fromHtml("\u60a8\u5df2\u6210\u529f\u9080\u8bf7 <font color=\"#ff7b05\">"
								+ userCount
								+ "</font> \u4eba\uff0c\u83b7\u5f97 <font color=\"#ff7b05\">"
								+ totalScore
								+ "</font> \u91d1\u5e01"));
				if (lidRightText != null) {
					lidRightText.setText("\u89c4\u5219");
				}
			}
			findViewById(R.id.ll_lid).setVisibility(View.GONE);
			inviteTipsText
					.setText(Html
							.fromHtml("\u6bcf\u9080\u8bf7 1 \u540d\u65b0\u7528\u6237\u52a0\u5165\u5956\u52b1 <font color=\"#ff7b05\">"
									+ scorePerUser
									+ "</font> \u91d1\u5e01"));
		}
	}

	/**
	 * Builds the invite launch intent. A logged-in user shares apkUrl when it is non-empty and the
	 * fixed invite link otherwise, and the same link is appended to the desc text. A logged-out
	 * user always gets the fixed link.
	 */
	public static void startInviteActivity(Activity activity) {
		Intent intent = new Intent(activity, ShareInviteDialogActivity.class);
		intent.setAction("invite");
		if (AccountManager.getInstance().isLoggedIn()) {
			String url = TextUtils.isEmpty(apkUrl) ? "http://short.example/invite"
					: apkUrl;

			intent.putExtra("url", url);
			intent.putExtra("title",
					"\u9080\u8bf7\u60a8\u4e00\u8d77\u514d\u8d39\u4e0a\u7f51");

			intent.putExtra(
					"desc",
					"\u6211\u4e00\u76f4\u7528\u4e07\u80fd\u94a5\u5319WiFi\uff0c\u5230\u54ea\u513f\u90fd\u80fd\u514d\u8d39\u4e0a\u7f51\uff0c\u7701\u4e86\u4e0d\u5c11\u6d41\u91cf\uff0c\u4f60\u4e5f\u6765\u7528\u5427\uff01\u4ece\u8fd9\u513f"
							+ url + " \u4e0b\u8f7d\u5c31\u884c\uff01");

		} else {
			intent.putExtra("url", "http://short.example/invite");
			intent.putExtra("title",
					"\u6211\u5728\u7528\u4e07\u80fd\u94a5\u5319WiFi\uff0c\u9080\u8bf7\u5927\u5bb6\u4e00\u8d77\u514d\u8d39\u4e0a\u7f51\uff01");
			intent.putExtra(
					"desc",
					"\u6211\u4e00\u76f4\u7528\u4e07\u80fd\u94a5\u5319WiFi\uff0c\u5230\u54ea\u513f\u90fd\u80fd\u514d\u8d39\u4e0a\u7f51\uff0c\u7701\u4e86\u4e0d\u5c11\u6d41\u91cf\uff0c\u4f60\u4e5f\u6765\u7528\u5427\uff01\u4ece\u8fd9\u513fhttp://short.example/invite \u4e0b\u8f7d\u5c31\u884c\uff01");
		}
		intent.putExtra("sharetypetoText", false);
		// from is passed on by dispatchShare to the webpage share helpers.
		intent.putExtra("from", "invite");
		activity.startActivity(intent);
	}

	/**
	 * The hongbao action selects the share-all layout with the qq and other grids hidden; no title
	 * extra is set here.
	 */
	public static void startHongbaoShare(Activity activity) {
		Intent intent = new Intent(activity, ShareInviteDialogActivity.class);
		String url = "http://hotspot.example/";
		intent.putExtra("url", url);
		intent.putExtra("desc",
				activity.getString(R.string.hongbao_share_content));
		intent.putExtra("sharetypetoText", false);
		intent.putExtra("from", "hongbao");
		intent.setAction("hongbao");
		activity.startActivity(intent);
	}

	/**
	 * The caller's from value also becomes the action, so the fill methods branch on it. The
	 * webview flag makes the invite and share branches keep the caller's text, and desc2 is added
	 * only when qqDesc is non-null.
	 */
	public static void startWebShare(Activity activity, CharSequence title,
			CharSequence wxDesc, CharSequence qqDesc, CharSequence url,
			CharSequence ico, String from) {
		Intent intent = new Intent(activity, ShareInviteDialogActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("desc", wxDesc);
		if (qqDesc != null) {
			intent.putExtra("desc2", qqDesc);
		}
		intent.putExtra("sharetypetoText", false);
		intent.putExtra("from", from);
		intent.putExtra("webview", true);
		intent.setAction(from);
		activity.startActivity(intent);
	}

	public static void startCrackShare(Activity activity) {
		Intent intent = new Intent(activity, ShareInviteDialogActivity.class);
		String url = "http://download.example";
		String message = "\u6211\u7528\u4e07\u80fd\u94a5\u5319WiFi\u6316\u5230\u4e00\u4e2aWiFi\u70ed\u70b9\uff0c\u7f51\u901f\u8fd8\u633a\u5feb\uff01\u4f60\u4e5f\u8bd5\u8bd5\u5427\uff01\u4ece\u8fd9\u513f"
				+ url + " \u4e0b\u8f7d\u5c31\u884c\uff01";
		intent.putExtra("url", url);
		intent.putExtra("title",
				"\u6211\u6316\u5230\u4e00\u4e2a\u514d\u8d39WiFi");
		intent.putExtra("desc", message);
		intent.putExtra("from", "crack");
		intent.setAction("crack");
		activity.startActivity(intent);
	}

	/**
	 * The title doubles as desc for the friends target, which keeps it. The weixin, qq, weibo, sms
	 * and copylink targets replace desc with desc2, which is raffleDesc(amount), then a space,
	 * then the download URL.
	 */
	public static void startRaffleShare(Activity activity, double amount,
			String downloadUrl) {
		Intent intent = new Intent(activity, ShareInviteDialogActivity.class);
		String title = raffleTitle();
		String qqDesc = raffleDesc(amount) + " " + downloadUrl;
		intent.putExtra("url", downloadUrl);
		intent.putExtra("title", title);
		intent.putExtra("desc", title);
		intent.putExtra("desc2", qqDesc);
		intent.putExtra("from", "raffle");
		intent.setAction("raffle");
		activity.startActivity(intent);
	}

	private static String raffleTitle() {
		return "下载应用送现金红包";
	}

	/**
	 * An amount above zero is formatted through Util.subcut2f into the %s placeholder of the first
	 * clause; zero or a negative amount uses the shorter clause. The fixed closing phrase is
	 * appended in both cases.
	 */
	private static String raffleDesc(double amount) {
		String desc;
		if (amount > 0) {
			desc = String.format("我在参加万能钥匙WiFi红包活动，累计抢到%s元，",
					Util.subcut2f(amount));
		} else {
			desc = "我在参加万能钥匙WiFi红包活动，";
		}
		desc += "100%拿到现金红包，你也快来抢吧~";
		return desc;
	}

	/**
	 * Used only by the friends target, and the webview flag leaves the caller's text untouched.
	 * Both login states set the same title and an empty desc and differ only in which url is
	 * chosen.
	 */
	private void fillInviteExtras(Intent intent) {
		if (!intent.hasExtra("webview")) {
			if (AccountManager.getInstance().isLoggedIn()) {
				String url = TextUtils.isEmpty(apkUrl) ? "http://short.example/invite"
						: apkUrl;
				intent.putExtra("url", url);
				intent.putExtra("title",
						"\u9080\u8bf7\u60a8\u4e00\u8d77\u514d\u8d39\u4e0a\u7f51");
				intent.putExtra("desc", "");
			} else {
				intent.putExtra("url", "http://short.example/invite");
				intent.putExtra("title",
						"\u9080\u8bf7\u60a8\u4e00\u8d77\u514d\u8d39\u4e0a\u7f51");
				intent.putExtra("desc", "");
			}
		}
	}

	/**
	 * An empty desc means the friends share carries only the title and the url.
	 */
	private void fillShareExtras(Intent intent) {
		if (!intent.hasExtra("webview")) {
			intent.putExtra("title",
					"\u6211\u5ba3\u5e03\uff0c\u8fd9\u4e2aWiFi\u88ab\u6211\u627f\u5305\u4e86");
			intent.putExtra("desc", "");
		}
	}

	private void fillCrackExtras(Intent intent) {
		intent.putExtra("title",
				"\u6211\u7528\u4e07\u80fd\u94a5\u5319WiFi\u6316\u5230\u4e00\u4e2aWiFi\u70ed\u70b9");
		intent.putExtra("desc", "");
	}

	/**
	 * Picks the friends-target filler from the original launch action. Actions other than invite,
	 * share and crack keep their extras as launched.
	 */
	private void fillExtrasByAction(Intent intent) {
		String action = intent.getAction();
		if ("invite".equals(action)) {
			fillInviteExtras(intent);
		} else if ("share".equals(action)) {
			fillShareExtras(intent);
		} else if ("crack".equals(action)) {
			fillCrackExtras(intent);
		}
	}

	/**
	 * Also reused for the sms and copylink targets. For invite, it rewrites url and desc only for
	 * a logged-in user without the webview flag; a logged-out invite keeps its launch text.
	 */
	private void fillWeixinExtras(Intent intent) {
		if ("invite".equals(intent.getAction())) {
			if (!intent.hasExtra("webview")
					&& AccountManager.getInstance().isLoggedIn()) {
				String url = TextUtils.isEmpty(apkUrl) ? "http://short.example/invite"
						: apkUrl;
				intent.putExtra("url", url);
				intent.putExtra(
						"desc",
						"\u6211\u4e00\u76f4\u7528\u4e07\u80fd\u94a5\u5319WiFi\uff0c\u5230\u54ea\u513f\u90fd\u80fd\u514d\u8d39\u4e0a\u7f51\uff0c\u7701\u4e86\u4e0d\u5c11\u6d41\u91cf\uff0c\u4f60\u4e5f\u6765\u7528\u5427\uff01\u4ece\u8fd9\u513f"
								+ url
								+ " \u4e0b\u8f7d\u5c31\u884c");
			}
		} else if ("raffle".equals(intent.getAction())) {
			// raffle swaps in desc2 so the download URL reaches the shared text.
			intent.putExtra("desc", intent.getStringExtra("desc2"));
		} else if ("share".equals(intent.getAction())) {
			if (intent.hasExtra("webview")) {
				intent.putExtra("desc", intent.getStringExtra("desc"));
			}
		}
	}

	/**
	 * url is resolved up front but used only by the invite branch. The branches are tested in
	 * order, so share with the webview flag skips the third branch and reaches the last, which
	 * prefixes the caller's desc.
	 */
	private void fillWeiboExtras(Intent intent) {
		String url = TextUtils.isEmpty(apkUrl) ? "http://short.example/invite"
				: apkUrl;
		if ("invite".equals(intent.getAction())
				&& !intent.hasExtra("webview")) {
			intent.putExtra("url", url);
			intent.putExtra(
					"desc",
					"\u5bf9\u4e0d\u8d77\uff0c\u6211\u4e0d\u662f\u571f\u8c6a\uff0c\u6d41\u91cf\u8d39\u4f24\u4e0d\u8d77\uff01\u6240\u4ee5\u6211\u9009\u62e9@\u4e07\u80fd\u94a5\u5319WiFi \uff0c\u8d70\u5230\u54ea\u513f\u90fd\u80fd\u8ba9\u6211\u514d\u8d39\u4e0a\u7f51\u3002\u5982\u679c\u4f60\u4e0d\u662f\u571f\n\u8c6a\uff0c\u8bf7\u70b9\u51fb\uff1a"
							+ url);
		} else if ("crack".equals(intent.getAction())) {
			intent.putExtra("url", "http://download.example");
			intent.putExtra(
					"desc",
					"\u6211\u7528@\u4e07\u80fd\u94a5\u5319WiFi \u5c45\u7136\u6316\u5230\u4e00\u514d\u8d39\u70ed\u70b9\uff0c\u7f51\u901f\u8fd8\u633a\u5feb\uff01\n\u4f60\u4e5f\u8bd5\u8bd5\u5427\uff01\u8bf7\u70b9\u51fb\uff1ahttp://download.example");
		} else if ("share".equals(intent.getAction())
				&& !intent.hasExtra("webview")) {
			// Splices the launcher-supplied gold extra into the fixed text.
			intent.putExtra("url", "http://hotspot.example/");
			intent.putExtra(
					"desc",
					"\u6211\u7528@\u4e07\u80fd\u94a5\u5319WiFi \u5206\u4eab\u4e86\u4e00\u70ed\u70b9\uff0c\u8d5a\u4e86"
							+ intent.getStringExtra("gold")
							+ "\u91d1\u5e01\uff0c\u4f60\u4e5f\u5feb\n\u6765\u7528\u5427\uff01\u8bf7\u70b9\u51fb\uff1ahttp://hotspot.example/");
		} else if ("raffle".equals(intent.getAction())) {
			intent.putExtra("desc", intent.getStringExtra("desc2"));
		} else if ("share".equals(intent.getAction())
				&& intent.hasExtra("webview")) {
			intent.putExtra("desc",
					"我用@万能钥匙WiFi，分享了："
							+ intent.getStringExtra("desc"));
		}
	}

	/**
	 * Sets title and desc per action. pic is set whatever the action, because only the qq route in
	 * dispatchShare reads it.
	 */
	private void fillQqExtras(Intent intent) {
		if ("invite".equals(intent.getAction())
				&& !intent.hasExtra("webview")) {
			if (AccountManager.getInstance().isLoggedIn()) {
				String url = TextUtils.isEmpty(apkUrl) ? "http://short.example/invite"
						: apkUrl;
				intent.putExtra("url", url);
				intent.putExtra("title",
						"\u9080\u8bf7\u60a8\u4e00\u8d77\u514d\u8d39\u4e0a\u7f51");
				intent.putExtra("desc",
						"\u6211\u4e00\u76f4\u7528\u4e07\u80fd\u94a5\u5319WiFi\uff0c\u5230\u54ea\u513f\u90fd\u80fd\u514d\u8d39\n\u4e0a\u7f51\uff0c\u4f60\u4e5f\u6765\u7528\u5427\uff01");
			} else {
				intent.putExtra("url", "http://short.example/invite");
				intent.putExtra("title",
						"\u9080\u8bf7\u60a8\u4e00\u8d77\u514d\u8d39\u4e0a\u7f51");
				intent.putExtra("desc",
						"\u6211\u4e00\u76f4\u7528\u4e07\u80fd\u94a5\u5319WiFi\uff0c\u5230\u54ea\u513f\u90fd\u80fd\u514d\u8d39\n\u4e0a\u7f51\uff0c\u4f60\u4e5f\u6765\u7528\u5427\uff01");
			}
		} else if ("share".equals(intent.getAction())
				&& !intent.hasExtra("webview")) {
			intent.putExtra("title",
					"\u8fd9\u4e2aWiFi\u88ab\u6211\u627f\u5305\u4e86");
			intent.putExtra(
					"desc",
					"\u6211\u7528\u4e07\u80fd\u94a5\u5319WiFi\u8d5a\u4e86"
							+ intent.getStringExtra("gold")
							+ "\u91d1\u5e01\uff0c\u4f60\u4e5f\u5feb\u6765\n\u7528\u5427\uff01");
		} else if ("crack".equals(intent.getAction())) {
			intent.putExtra("title",
					"\u6211\u6316\u5230\u4e00\u4e2a\u514d\u8d39WiFi ");
			intent.putExtra("desc",
					"\u6211\u7528\u4e07\u80fd\u94a5\u5319WiFi\u6316\u5230\u4e00\u514d\u8d39\u70ed\u70b9\uff0c\u4f60\u4e5f\n\u8bd5\u8bd5\u5427\uff01");
		} else if ("raffle".equals(intent.getAction())) {
			intent.putExtra("desc", intent.getStringExtra("desc2"));
		} else if ("share".equals(intent.getAction())
				&& intent.hasExtra("webview")) {
			intent.putExtra("desc", intent.getStringExtra("desc"));
		}
		intent.putExtra("pic", "http://img.example/share_icon.png");
	}

	/**
	 * Each fill method must run before setAction, because it branches on the launch action that
	 * setAction then overwrites with the target name dispatchShare expects. The activity's own
	 * intent is modified, so the changes stay on it.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = getIntent();
		switch (v.getId()) {
		case R.id.weixinicon:
		case R.id.weixin:
			fillWeixinExtras(intent);
			intent.setAction("weixin");
			break;
		case R.id.friendsicon:
		case R.id.friends:
			fillExtrasByAction(intent);
			intent.setAction("friends");
			break;
		case R.id.qqicon:
		case R.id.qq:
			fillQqExtras(intent);
			intent.setAction("qq");
			break;
		case R.id.weiboicon:
		case R.id.weibo:
			fillWeiboExtras(intent);
			intent.setAction("weibo");
			break;
		case R.id.smsicon:
		case R.id.sms:
			fillWeixinExtras(intent);
			intent.setAction("sms");
			break;
		case R.id.copylinkicon:
		case R.id.copylink:
			fillWeixinExtras(intent);
			intent.setAction("copylink");
			break;
		default:
			break;
		}
		dispatchShare(this, intent);

		// weibo sharing finishes in onActivityResult
		if (v.getId() != R.id.weibo && v.getId() != R.id.weiboicon) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Weibo result goes to the helper only when an instance exists; the sheet then closes
		// whatever the result.
		super.onActivityResult(requestCode, resultCode, data);
		if (WeiboShareHelper.hasInstance()) {
			WeiboShareHelper.getInstance(this).onActivityResult(
					requestCode, resultCode, data);
		}
		finish();
	}

	/**
	 * Reads the extras prepared by onClick and routes on the target action; an unknown action does
	 * nothing. Both weixin branches call shareWebpageWithThumb with scene 0, while friends uses
	 * shareWebpageToFriends with 1.
	 */
	public static void dispatchShare(final Activity activity, Intent intent) {
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		String desc = intent.getStringExtra("desc");
		String from = intent.getStringExtra("from");
		String pic = intent.getStringExtra("pic");
		String action = intent.getAction();
		if ("weixin".equals(action)) {
			if (intent.hasExtra("desc2")) {
				ShareHelper.getInstance().shareWebpageWithThumb(ShareStyle.NORMAL,
						title, desc, url, activity, 0, from);
			} else {
				ShareHelper.getInstance().shareWebpageWithThumb(ShareStyle.NORMAL,
						title, desc, url, activity, 0, from);
			}
		} else if ("friends".equals(action)) {
			ShareHelper.getInstance().shareWebpageToFriends(ShareStyle.NORMAL,
					title, desc, url, activity, 1, from);
		} else if ("qq".equals(action)) {
			// Exceptions from QqShareHelper are caught and printed, so the sheet still finishes
			// normally.
			try {
				new QqShareHelper(activity).share(pic, title, url, desc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("weibo".equals(action)) {
			WeiboShareHelper.getInstance(activity).share(desc, activity);
		} else if ("sms".equals(action)) {
			new SmsSender(activity, null).send(activity, desc);
		} else if ("copylink".equals(action)) {
			copyToClipboard(activity, url);
		}
	}

	@SuppressLint("NewApi")
	private static void copyToClipboard(Context context, String link) {
		// From API 12 up, the android.content clipboard manager is used, and lower versions use
		// the android.text one. Both paths end with the same short toast.
		if (android.os.Build.VERSION.SDK_INT > 11) {
			android.content.ClipboardManager cm = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(link);
		} else {
			android.text.ClipboardManager cm = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(link);
		}
		Toast.makeText(context, "已复制链接", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Below API 11, where setFinishOnTouchOutside is unavailable, a press outside the window
		// is consumed so the dialog stays open.
		if ((android.os.Build.VERSION.SDK_INT < 11)
				&& (event.getAction() == MotionEvent.ACTION_DOWN)
				&& isOutsideTouch(this, event)) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Coordinates are relative to the window, so negative values lie left of or above it, and the
	 * slop widens the bounds. Example: with slop 8 and decor width 300, x 305 counts as inside and
	 * x 309 as outside.
	 */
	private boolean isOutsideTouch(Activity activity, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		final int slop = ViewConfiguration.get(activity)
				.getScaledWindowTouchSlop();
		final View decor = activity.getWindow().getDecorView();
		boolean isOut = (x < -slop)
				|| (y < -slop)
				|| (x > (decor.getWidth() + slop))
				|| (y > (decor.getHeight() + slop));
		return isOut;
	}

	@Override
	protected void onDestroy() {
		// Undoes the listener registration and resets the statics, so the next onCreate reloads
		// apkUrl from preferences.
		AccountManager.getInstance().removeAccountListener(this);
		instance = null;
		apkUrl = null;
		super.onDestroy();
	}

	@Override
	public void onLoginSuccess(UserAccount account, boolean isCombined) {
		refreshInviteInfo();
		if (qrCodeImage != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("inviter_qid", AccountManager
					.getInstance().getUserId()));
			signUrl = SignUtils.getSignUrl(SignedRequestClient.apiUrl,
					ApiClient.SOFTWARE_PATH, params, HTTP.UTF_8, false);
			NetImageLoader.load(qrCodeImage, signUrl,
					R.drawable.qrcodeloading);
		}
	}

	/**
	 * The remaining account events need no handling here.
	 */
	@Override
	public void onRefreshUser(UserAccount account) {
	}

	@Override
	public void onLoginError(String error) {
	}

	@Override
	public void onLogout() {
	}
}
