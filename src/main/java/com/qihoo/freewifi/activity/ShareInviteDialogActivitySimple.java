/*
 * Shows a dialog-style activity that shares or invites through WeChat-style chat, moments, QQ,
 * Weibo, SMS or the clipboard. onCreate picks one of two layouts from the launching intent's
 * action ("invite" or anything else), loads cached invite figures from the "invite" preferences
 * and routes every channel button to onClick. onClick lets a per-channel fill method overwrite the
 * url, title and desc extras of the activity's own intent, based on the original action and login
 * state. It then swaps the action for the channel name and hands the intent to dispatchShare,
 * which calls the matching share helper. apkUrl and instance are static, so every instance and the
 * static helpers share them.
 */
package com.qihoo.freewifi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import com.wifi.wn.R;

import unnamed.AccountListener;
import unnamed.AccountManager;
import unnamed.ApiClient;
import unnamed.ShareHelper;
import unnamed.ShareStyle;
import unnamed.SimpleInviteCancelClickListener;
import unnamed.SimpleInviteCloseClickListener;
import unnamed.SimpleInviteInfoCallback;
import unnamed.SimpleInviteShareClickListener;
import unnamed.QqShareHelper;
import unnamed.SmsSender;
import unnamed.UserAccount;
import unnamed.WeiboShareHelper;

/**
 * Registers itself as an account listener in onCreate and removes itself in onDestroy, so login
 * events reach it only while it exists.
 */
public class ShareInviteDialogActivitySimple extends QHStatBaseActivity implements View.OnClickListener, AccountListener {
	
	private View dividerView = null;
	
	private View scoreContainer = null;
	
	private TextView loginButton = null;
	
	private TextView scoreInfoView = null;
	
	private TextView lidRightView;
	
	private String emptyText = "";
	
	private String userCount = "";
	
	private String totalScore = "";
	
	private String scorePerUser = "";
	
	/**
	 * Static, so the static setter and getter and every instance share one value; onDestroy sets
	 * it to null, and the fill methods then fall back to the default link because
	 * TextUtils.isEmpty treats null as empty.
	 */
	private static String apkUrl = "";
	
	TextView  titleView;

	/**
	 * Set in onCreate and cleared in onDestroy, so it refers to the most recently created instance
	 * that is still alive.
	 */
	private static ShareInviteDialogActivitySimple instance = null;

	/**
	 * These static accessors take the activity as an argument so code outside the instance can
	 * read and write the invite figures; each setter returns the value it stored.
	 */
	public static String getScorePerUser(ShareInviteDialogActivitySimple activity) {
		return activity.scorePerUser;
	}

	public static String setUserCount(ShareInviteDialogActivitySimple activity, String userCount) {
		activity.userCount = userCount;
		return userCount;
	}

	public static String setApkUrl(String url) {
		apkUrl = url;
		return url;
	}

	public static String getApkUrl() {
		return apkUrl;
	}

	public static String getUserCount(ShareInviteDialogActivitySimple activity) {
		return activity.userCount;
	}

	public static String setTotalScore(ShareInviteDialogActivitySimple activity, String totalScore) {
		activity.totalScore = totalScore;
		return totalScore;
	}

	public static String getTotalScore(ShareInviteDialogActivitySimple activity) {
		return activity.totalScore;
	}

	public static String setScorePerUser(ShareInviteDialogActivitySimple activity, String scorePerUser) {
		activity.scorePerUser = scorePerUser;
		return scorePerUser;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// setFinishOnTouchOutside exists only from API 11; below that, onTouchEvent consumes
		// outside touches instead.
		if (Build.VERSION.SDK_INT > 10) {
			this.setFinishOnTouchOutside(false);
		}
		
		// Defaults when nothing is cached: 100 per user, a count of 0, a total of 0 and an empty
		// apk link. These are read again on every onCreate.
		SharedPreferences pref = getSharedPreferences("invite", Context.MODE_PRIVATE);
		scorePerUser = pref.getString("invite_score_per_user", "100");
		apkUrl = pref.getString("invite_apk_url", "");
		userCount = pref.getString("invite_user_count", "0");
		totalScore = pref.getString("invite_total_score", "0");
		
		try{
			Intent intent = getIntent();
			
			// Only the "invite" action gets the layout with the login button and score views; the
			// fields for those views stay null for every other action, which is why
			// refreshInviteViews checks each one.
			if (intent != null && "invite".equals(intent.getAction())) {
				setContentView(R.layout.layout_intvite_dilaog_notice);
				titleView = (TextView) findViewById(R.id.title);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				titleView.setText("邀请好友免费上网");
				this.loginButton = (TextView) findViewById(R.id.loginbtn);
				this.dividerView = findViewById(R.id.button_divider);
				this.scoreContainer = findViewById(R.id.scoreinfo_container);
				this.scoreInfoView = (TextView) findViewById(R.id.scoreinfo);
				lidRightView = (TextView) findViewById(R.id.tv_lid_right);
				
				loginButton.setOnClickListener(new SimpleInviteShareClickListener(this));
				
				// The query result arrives later through the callback, so refreshInviteViews first
				// renders the cached preference values.
				loadInviteState();
				refreshInviteViews();
			} else{
				setContentView(R.layout.layout_shareall_dialog);
				titleView = (TextView) findViewById(R.id.title);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				titleView.setText("分享到");
				findViewById(R.id.canelshare).setOnClickListener(new SimpleInviteCloseClickListener(this));
			}
			
		} catch(Exception e){
		}
		
		// Each channel has a label and an icon, both routed to onClick, where they share a switch
		// case; both layouts must contain all these ids, or findViewById returns null here.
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
		
		findViewById(R.id.close).setOnClickListener(new SimpleInviteCancelClickListener(this));
		
		
		// Registration lets onLoginSuccess reload the invite figures while the dialog is open.
		AccountManager.getInstance().addAccountListener(this);
		
	}
	
	private void loadInviteState() {
		ApiClient.queryR(new SimpleInviteInfoCallback(this));
	}
	
    /**
     * Logged in: shows the divider and score container and hides the login button; logged out: the
     * reverse, and also hides ll_lid. In both states the score text is built the same way, e.g.
     * userCount "3" and totalScore "300" give a line where 3 and 300 are colored #ff7b05 through
     * Html.fromHtml.
     */
    public void refreshInviteViews() {
        if (AccountManager.getInstance().isLoggedIn()) {
            if (this.dividerView != null) {
                this.dividerView.setVisibility(View.VISIBLE);
            }
            
            if (this.scoreContainer != null) {
                this.scoreContainer.setVisibility(View.VISIBLE);
            }
            
            if (this.loginButton != null) {
            	this.loginButton.setVisibility(View.GONE);
            }
            
            if (this.scoreInfoView != null) {
                String infoString = "您已成功邀请 <font color=\"#ff7b05\">" + this.userCount
                        + "</font> 人，获得 <font color=\"#ff7b05\">" + this.totalScore + "</font> 金币";
                this.scoreInfoView.setText(Html.fromHtml(infoString));
                
                
            	if(lidRightView != null){
            		lidRightView.setText("规则");
            	}
            }
        } else {
        	if (this.dividerView != null) {
                this.dividerView.setVisibility(View.GONE);
            }
        	
        	if (this.scoreContainer != null) {
                this.scoreContainer.setVisibility(View.GONE);
            }
        	
        	if (this.loginButton != null) {
        		this.loginButton.setVisibility(View.VISIBLE);
        	}
        	
        	if (this.scoreInfoView != null) {
                String infoString = "您已成功邀请 <font color=\"#ff7b05\">" + this.userCount
                        + "</font> 人，获得 <font color=\"#ff7b05\">" + this.totalScore + "</font> 金币";
                this.scoreInfoView.setText(Html.fromHtml(infoString));
                
                
            	if(lidRightView != null){
            		lidRightView.setText("规则");
            	}
            }
        	
        	findViewById(R.id.ll_lid).setVisibility(View.GONE);
        }
    }
	
	
	/**
	 * Builds a fixed title and a desc whose four %s fill in order, e.g. ("5", "2", "300", url)
	 * puts 5, 2, 300 and the link into the sentence; the action and from are both "share", so the
	 * fill methods leave these extras mostly untouched.
	 */
	public static void startShareWifiDialog(Activity context, String url, String totalWifiCountToday, String rank, String totalGold){
		Intent intent = new Intent(context, ShareInviteDialogActivitySimple.class);
		final String Title = "分享WiFi赢大礼，智能硬件每天送！";
		// The message is formatted with each value passed as a format argument.
		String Desc = String.format("我分享了%s个WiFi，今日排名第%s，战绩直奔No.1\n累计收益%s金币，快来与我拿大奖~从这儿点击%s就行~", totalWifiCountToday, rank, totalGold, url);
		intent.putExtra("url", url);
		intent.putExtra("title", Title);
		intent.putExtra("desc", Desc);
		intent.putExtra("sharetypetoText", false);
		intent.putExtra("from", "share"); 
		intent.setAction("share");
		intent.putExtra("gold", totalGold);
		context.startActivity(intent);
		
	}
	
    /**
     * The action is set to from, so the caller's from value ("invite", "crack", "share") is what
     * the fill methods later branch on; desc2 is added only when weibodesc is non-null, and
     * dispatchShare prefers it for Weibo.
     */
    public static void startShareDialog(Activity context, CharSequence title, CharSequence desc, CharSequence weibodesc, CharSequence url, CharSequence pic, String from) {
        Intent intent = new Intent(context, ShareInviteDialogActivitySimple.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        if(weibodesc != null){
        	intent.putExtra("desc2", weibodesc);
        }
        intent.putExtra("sharetypetoText", false);
        intent.putExtra("from", from);
        intent.setAction(from);
		context.startActivity(intent);
    }
	
	/**
	 * Runs only without a "webview" extra; the two branches differ only in url: logged out always
	 * uses the default link, logged in uses apkUrl unless it is empty. desc becomes an empty
	 * string either way.
	 */
	private void fillInviteIntent(Intent intent){
		if(!intent.hasExtra("webview")){
			if (!AccountManager.getInstance().isLoggedIn()) {
				intent.putExtra("url", "http://invite.example/download");
				intent.putExtra("title", "邀请您一起免费上网");
				String desc = "";
				intent.putExtra("desc", desc);
			}else{
				intent.putExtra("url", TextUtils.isEmpty(apkUrl) ? "http://invite.example/download" : apkUrl);
				intent.putExtra("title", "邀请您一起免费上网");
				String desc = "";
				intent.putExtra("desc", desc);
			}
		}
	}
	
	/**
	 * Overwrites only title and desc; the url passed by the caller is kept.
	 */
	private void fillCrackShareIntent(Intent intent){
		String title = "我用万能钥匙WiFi挖到一个WiFi热点";
		String desc = "";
		intent.putExtra("title", title);
		intent.putExtra("desc", desc);
	}
	
	/**
	 * Changes the intent only for the "invite" action, without "webview", while logged in; the
	 * desc then embeds the chosen link, e.g. an empty apkUrl puts the default link in both url and
	 * desc.
	 */
	private void fillDownloadLinkIntent(Intent intent){
		if(!"invite".equals(intent.getAction())){
			return;
		}
		
		if(!intent.hasExtra("webview")){
			if (AccountManager.getInstance().isLoggedIn()) {
				String apkurl = TextUtils.isEmpty(apkUrl) ? "http://invite.example/download" : apkUrl;
				intent.putExtra("url", apkurl);
				String desc = "我一直用万能钥匙WiFi，到哪儿都能免费上网，省了不少流量，你也来用吧！从这儿" + apkurl + " 下载就行";
				intent.putExtra("desc", desc);
			}
		}
	}
	
	/**
	 * "invite" without "webview" gets the apk link, and "crack" gets a fixed link and text; other
	 * actions keep their extras. dispatchShare uses this desc only when no desc2 extra exists.
	 */
	private void fillWeiboIntent(Intent intent){
    	String apkurl = TextUtils.isEmpty(apkUrl) ? "http://invite.example/download" : apkUrl;
    	
		if("invite".equals(intent.getAction()) && !intent.hasExtra("webview")){
			intent.putExtra("url", apkurl);
			String desc = "对不起，我不是土豪，流量费伤不起！所以我选择@万能钥匙WiFi ，走到哪儿都能让我免费上网。如果你不是土\n豪，请点击："+apkurl;
			intent.putExtra("desc", desc);
		} else if ("crack".equals(intent.getAction())) {
			intent.putExtra("url", "http://wifi.example");
			String desc = "我用@万能钥匙WiFi 居然挖到一免费热点，网速还挺快！\n"
					+ "你也试试吧！请点击：http://wifi.example";
			intent.putExtra("desc", desc);
		} else if ("share".equals(intent.getAction()) && !intent.hasExtra("webview")) {
			
		}
	}
	
	/**
	 * For "invite", the logged-in and logged-out branches set the same title and desc and differ
	 * only in how the url is chosen; pic is set for every action, even ones that match no branch.
	 */
	private void fillQqIntent(Intent intent){
		if("invite".equals(intent.getAction()) && !intent.hasExtra("webview")){
            if (AccountManager.getInstance().isLoggedIn()) {
				intent.putExtra("url", TextUtils.isEmpty(apkUrl) ? "http://invite.example/download" : apkUrl);
				String title = "邀请你一起免费上网";
				intent.putExtra("title", title);
				String desc = "我一直用万能钥匙WiFi，到哪儿都能免费\n上网，你也来用吧！";
				intent.putExtra("desc", desc);
			}else{
				intent.putExtra("url", "http://invite.example/download");
				String title = "邀请你一起免费上网";
				intent.putExtra("title", title);
				String desc = "我一直用万能钥匙WiFi，到哪儿都能免费\n上网，你也来用吧！";
				intent.putExtra("desc", desc);
			}

		}else if("share".equals(intent.getAction()) && !intent.hasExtra("webview")){
			
		}else if("crack".equals(intent.getAction())){
			String title = "我挖到一个免费WiFi ";
			String desc = "我用万能钥匙WiFi挖到一免费热点，你也\n试试吧！";
			intent.putExtra("title", title);
			intent.putExtra("desc", desc);
		}
		
		intent.putExtra("pic", "http://img.example/share_icon.png");
	}
	
	
	@Override
	public void onClick(View view) {
		// This is the activity's own intent, so changes made here persist on it; each fill method
		// tests the original action, so it must run before setAction replaces that action with the
		// channel name.
		Intent intent = getIntent();
		switch (view.getId()) {
		case R.id.weixinicon:
		case R.id.weixin:
			fillDownloadLinkIntent(intent);
			intent.setAction("weixin");
			break;
		case R.id.friendsicon:
		case R.id.friends:
			if("invite".equals(intent.getAction())){
				fillInviteIntent(intent);
			} else if ("share".equals(intent.getAction())) {
				
			} else if ("crack".equals(intent.getAction())) {
				fillCrackShareIntent(intent);
			}
			intent.setAction("friends");
			break;
		case R.id.qqicon:
		case R.id.qq:
                fillQqIntent(intent);
			intent.setAction("qq");
			break;
		case R.id.weiboicon:
		case R.id.weibo:
			fillWeiboIntent(intent);
			intent.setAction("weibo");
			break;
			
		case R.id.smsicon:
		case R.id.sms:
			fillDownloadLinkIntent(intent);
			intent.setAction("sms");
			break;
		case R.id.copylinkicon:
		case R.id.copylink:
			fillDownloadLinkIntent(intent);
			intent.setAction("copylink");
			break;
		default:
			break;
		}
		// dispatchShare switches on the channel name just set; an id outside the switch keeps the
		// original action, which dispatchShare matches to no channel.
		dispatchShare(this, intent);

		// Weibo keeps the activity open so its result can reach onActivityResult, which forwards
		// it and then finishes.
		if (view.getId() != R.id.weibo && view.getId() != R.id.weiboicon) {
			finish();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards only when a Weibo helper instance already exists, and finishes in every case.
		if (WeiboShareHelper.hasInstance()) {
			WeiboShareHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
		}
		finish();
	}
	
	
	/**
	 * Static so other activities can reuse it with their own intent; it reads the extras once and
	 * matches the action against six channel names, doing nothing for any other action. Chat uses
	 * scene 0 and moments scene 1; a QQ failure is caught and printed.
	 */
	public static void dispatchShare(Activity context, Intent intent){
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		String desc = intent.getStringExtra("desc");
		String from = intent.getStringExtra("from");
		String pic = intent.getStringExtra("pic");
		
		if( intent.getAction() !=null && "weixin".equals(intent.getAction())){
			if(intent.hasExtra("desc2")){
				ShareHelper.getInstance().shareWebpageWithThumb(ShareStyle.NORMAL, title, desc, url, context, 0, from);
			} else{
				ShareHelper.getInstance().shareWebpageWithThumb(ShareStyle.NORMAL, title, desc, url, context, 0, from);
			}
		} else if( intent.getAction() !=null && "friends".equals(intent.getAction())){
			ShareHelper.getInstance().shareWebpageToFriends(ShareStyle.NORMAL, title, desc, url, context, 1, from);
		} else if (intent.getAction() !=null && "qq".equals(intent.getAction())){
			   try{
				   new QqShareHelper(context).share(pic, title, url, desc);
			   }catch(Exception e){
				   e.printStackTrace();
			   }
		} else if( intent.getAction() !=null && "weibo".equals(intent.getAction())){
			// desc2 is read as a CharSequence because startShareDialog stores it that way, then
			// turned into a String.
			String weiboDesc = intent.hasExtra("desc2") ? String.valueOf(intent.getCharSequenceExtra("desc2")) : desc;
			WeiboShareHelper.getInstance(context).share(weiboDesc, context);
		} else if( intent.getAction() !=null && "sms".equals(intent.getAction())){
			// SMS sends only desc, so the link reaches the message only when desc contains it.
			new SmsSender(context, null).send(context, desc);
		} else if( intent.getAction() !=null && "copylink".equals(intent.getAction())){
			copyToClipboard(context, url);
		} 
	}
	
	
	/**
	 * Above API 11 it uses the content ClipboardManager; otherwise the older text one, which the
	 * content class extends. Both set plain text, then a short toast confirms the copy.
	 */
	@SuppressLint("NewApi")
	private static void copyToClipboard(Context context, String text) {
		if (Build.VERSION.SDK_INT > 11) {
			android.content.ClipboardManager c = (android.content.ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
			c.setText(text);
		} else {
			android.text.ClipboardManager c = (android.text.ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
			c.setText(text);
		}
		Toast.makeText(context, "已复制链接", Toast.LENGTH_SHORT).show();

	}

    /**
     * On API levels below 11 this stands in for setFinishOnTouchOutside(false): a press outside
     * the window is consumed, so the dialog stays open.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT < 11) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideWindow(this, event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Coordinates are relative to the window, so a touch counts as outside only past the decor
     * view's bounds plus the touch slop; e.g. width 600 and slop 16 make x=617 outside and x=610
     * inside.
     */
    private boolean isOutsideWindow(Activity activity, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        if (x < -slop || y < -slop || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop)) {
            return true;
        }

        return false;
    }
	
    /**
     * Clearing apkUrl affects all later readers until the next onCreate reloads it from
     * preferences.
     */
    @Override
    protected void onDestroy() {
        AccountManager.getInstance().removeAccountListener(this);
        instance = null;
        apkUrl = null;
        super.onDestroy();
    }

    /**
     * Re-queries the invite figures after any login; the remaining account callbacks do nothing.
     */
    @Override
    public void onLoginSuccess(UserAccount user, boolean isAutoLogin) {
        loadInviteState();
    }

    @Override
    public void onRefreshUser(UserAccount user) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onLoginError(String errmsg) {

    }

	
	
}
