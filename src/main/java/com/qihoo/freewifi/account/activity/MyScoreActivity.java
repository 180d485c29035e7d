/*
 * Shows the user's coin balance and a list of reward tasks, each a ScoreOptionItem inside a
 * LinearLayout container. onCreate sets up the fixed items, registers a receiver for
 * "share_success_action" and an account listener, handles a "pushcall" launch, then asks
 * WifiRequests for the status of the keys in taskKeys through a ScoreTaskCallback. The public
 * static accessors let other classes read and set this activity's private fields and call its item
 * helpers. refreshItem marks an item finished and, unless this is a first login, moves it to the
 * end of the list. The receiver and listener are released in onDestroy.
 */
package com.qihoo.freewifi.account.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.BaseActivity;
import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.widget.ScoreOptionItem;
import com.wifi.wn.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AccountListener;
import unnamed.AccountManager;
import unnamed.NetworkUtil;
import unnamed.ApiResultCallback;
import unnamed.ScoreAddCallback;
import unnamed.ScoreRegisterCallback;
import unnamed.ScoreTaskCallback;
import unnamed.ScoreUserListener;
import unnamed.ServerApi;
import unnamed.ShareHelper;
import unnamed.ShareStyle;
import unnamed.ShareSuccessReceiver;
import unnamed.SigninCallback;
import unnamed.WifiRequests;

public class MyScoreActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Registered as non-exported in onCreate and unregistered in onDestroy.
	 */
	private ShareSuccessReceiver shareReceiver;
	
	private TextView accountText;
	
    /**
     * Copied to the clipboard by followPublicAccount just before the messaging app opens.
     */
    private String publicAccountName = "demo-public-account";
    
    private static final String REWARD_SHARE_FRIEND = "9334e8c2c29bd3f2e2b173c4887724ec";

    private static final String	REWARD_SIGN = "f1c8ec723723b818e7073261a7700f59";
    
    private static final String	REWARD_APP_RATE = "2aca987716a51f79e5d4ab1d597c1d43";
    
    /**
     * All three keys go to queryTids, but updateRewardItems reads only the first two.
     */
    private String[] taskKeys = { REWARD_SIGN, REWARD_SHARE_FRIEND, REWARD_APP_RATE };
   
	/**
	 * Status strings by task key; updateRewardItems treats an all-digit value above zero apart
	 * from any other value. Set from outside through setTaskStatus.
	 */
	private Map<String, String> taskStatus;
	
    private	ScoreOptionItem friendItem;
    
    private	ScoreOptionItem appraiseItem;
    
    private ScoreOptionItem lotteryItem;
    
    private ScoreOptionItem	registerItem;
    
    private ScoreOptionItem	captureItem;
    
    private ScoreOptionItem publicItem;
    
    private ScoreOptionItem bindPhoneItem;
    
    private ScoreOptionItem inviteItem;
    
    private	LinearLayout container;
    
    /**
     * When true, the newbie gift goes at the top of the list and refreshItem stops moving finished
     * items to the end.
     */
    private boolean firstLogin = false;
    
    /**
     * loginListener and callbackListener each get this activity when constructed. loginListener is
     * added to AccountManager in onCreate and removed in onDestroy.
     */
    private AccountListener	loginListener = new ScoreUserListener(this);
    
    private	ApiResultCallback	callbackListener = new ScoreAddCallback(this);
    
	public static TextView getAccountText(MyScoreActivity activity) {
		return activity.accountText;
	}
	
	/**
	 * Stores the map and returns the same reference to the caller.
	 */
	public static Map setTaskStatus(MyScoreActivity activity, Map taskStatus) {
		activity.taskStatus = taskStatus;
		return taskStatus;
	}
	
	public static void refreshItemOf(MyScoreActivity activity, ScoreOptionItem item) {
		activity.refreshItem(item);
	}
	
	public static void updateRewardItemsOf(MyScoreActivity activity, Map taskStatus, JSONObject userInfo) {
		activity.updateRewardItems(taskStatus, userInfo);
	}
	
	public static String[] getTaskKeys(MyScoreActivity activity) {
		return activity.taskKeys;
	}
	
	public static Map getTaskStatus(MyScoreActivity activity) {
		return activity.taskStatus;
	}
	
	public static ScoreOptionItem getRegisterItem(MyScoreActivity activity) {
		return activity.registerItem;
	}
	
	public static ApiResultCallback getCallbackListener(MyScoreActivity activity) {
		return activity.callbackListener;
	}
	
	public static ScoreOptionItem getFriendItem(MyScoreActivity activity) {
		return activity.friendItem;
	}
	
	public static ScoreOptionItem getBindPhoneItem(MyScoreActivity activity) {
		return activity.bindPhoneItem;
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_myscore);
        initHeader1(getString(R.string.my_coin));
        
        // A null intent or a missing extra leaves firstLogin false.
        firstLogin = getIntent() != null && getIntent().hasExtra("first_login") && getIntent().getBooleanExtra("first_login",false);
        
		container = (LinearLayout) findViewById(R.id.container);
        
	    accountText = (TextView) findViewById(R.id.tv_am_account);
	    
		friendItem = (ScoreOptionItem) findViewById(R.id.scoreItemFriend);
		
        appraiseItem = (ScoreOptionItem) findViewById(R.id.scoreItemAppraise);
		
		lotteryItem = (ScoreOptionItem) findViewById(R.id.scoreItemLottery);
		
		registerItem = (ScoreOptionItem) findViewById(R.id.scoreItemRegister);
		
		captureItem = (ScoreOptionItem) findViewById(R.id.scoreItemCapture);
		
		publicItem = (ScoreOptionItem) findViewById(R.id.scoreItemPublic);
		
		bindPhoneItem = (ScoreOptionItem) findViewById(R.id.scoreItemBindPhone);
				
		inviteItem = (ScoreOptionItem) findViewById(R.id.scoreItemInvite);
		
		appraiseItem.getTitleView().setText("给我们好评");
		appraiseItem.getDescView().setText("好评有机会获得金币");
		appraiseItem.getScoreView().setVisibility(View.GONE);
		appraiseItem.getIconView().setVisibility(View.VISIBLE);
		appraiseItem.getIconView().setImageResource(R.drawable.icon_account_appraise);
		appraiseItem.getTipView().setText("");
		appraiseItem.setOnClickListener(this);
		
		publicItem.getTitleView().setText("关注微信公共帐号");
		publicItem.getDescView().setText("小伙伴们都在这里哦,赶快归队吧");
		publicItem.getScoreView().setVisibility(View.GONE);
		publicItem.getIconView().setVisibility(View.VISIBLE);
		publicItem.getIconView().setImageResource(R.drawable.icon_account_weixin);
		publicItem.getTipView().setText("");
		publicItem.setOnClickListener(this);
		
		captureItem.getTitleView().setText("分享WiFi");
		captureItem.getDescView().setText("多领多赚,每日最高可获得1000金币");
		captureItem.getScoreView().setText("1000");
		captureItem.getTipView().setText("");
		captureItem.getScoreView().setTextSize(14);
		captureItem.setOnClickListener(this);
		
		inviteItem.getTitleView().setText("邀请好友赚金币");
		inviteItem.getDescView().setText("每成功邀请1名好友，奖励100金币");
		inviteItem.getScoreView().setText("100");
		inviteItem.getTipView().setText("");
		inviteItem.getScoreView().setTextSize(14);
		inviteItem.setOnClickListener(this);
		
		lotteryItem.getTitleView().setText("幸运大抽奖");
		lotteryItem.getTipView().setText("");
		lotteryItem.getDescView().setText("百分百中奖，大奖中不停");
		lotteryItem.getScoreView().setText("300");
		lotteryItem.setOnClickListener(this);
		lotteryItem.getScoreView().setTextSize(14);
				
		bindPhoneItem.getTitleView().setText("登记手机");
		bindPhoneItem.getTipView().setText("");
		bindPhoneItem.getDescView().setText(R.string.bind_mobile);
		bindPhoneItem.getScoreView().setText("100");
		bindPhoneItem.setOnClickListener(this);
		bindPhoneItem.getScoreView().setTextSize(14);
		
		
		//已登记手机则隐藏
		if(AccountManager.getInstance().loadAccount() != null
				&& AccountManager.getInstance().loadAccount().isMobileBound()) {
			// refreshItem runs first, so the item is marked finished and moved even though it is
			// hidden next.
			refreshItem(bindPhoneItem);
			bindPhoneItem.getDescView().setText("已登记");
			bindPhoneItem.setVisibility(View.GONE);
		}
		
		friendItem.getTitleView().setText("分享朋友圈");
		friendItem.getTipView().setText("");
		friendItem.getDescView().setText("奔走相告，传递惊喜");
		friendItem.getScoreView().setText("10");
		friendItem.setOnClickListener(this);
			
		registerItem.getTitleView().setText("签到奖励金币");
		registerItem.getTipView().setText("");
		registerItem.getDescView().setText("每日成功签到即可获得");
		registerItem.getScoreView().setText("30");
		registerItem.setOnClickListener(this);
		
		// Registered as not exported, so only broadcasts from inside this app reach it. It must be
		// unregistered in onDestroy.
		shareReceiver = new ShareSuccessReceiver(this);
		IntentFilter filter = new IntentFilter("share_success_action");
		this.registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		
		// Must run after firstLogin and container are set, because both decide where the gift item
		// goes.
		addNewbieGiftItem();
		
		//处理推送跳转
		String action = getIntent().getAction();
		// Only the "pushcall" action is handled. "rate" opens the market and closes; "follow"
		// works without login; any other value needs login first, and only "share" then acts. An
		// empty "do" closes the screen, but the rest of onCreate still runs after finish().
		if(!TextUtils.isEmpty(action) && action.equals("pushcall")){
			String doString = getIntent().getStringExtra("do");
			if (!TextUtils.isEmpty(doString)) {
				if(doString.equals("rate")){
					openMarketPage();
					finish();
				}else if(doString.equals("follow")){
					followPublicAccount();
				}else if(!AccountManager.getInstance().isLoggedIn()){
					android.widget.Toast.makeText(this, "亲，需登录后才能赚分享金币哦~", Toast.LENGTH_SHORT).show();
				}else if(doString.equals("share")){
					shareToFriends();
				}
			}else{
				finish();// do为空时关闭页面
			}
		}
		
		// Runs on every launch, push or not. The launch action goes to ScoreTaskCallback with the
		// keys.
		WifiRequests.queryTids(taskKeys, new ScoreTaskCallback(this, action));
		
		// Without a saved account the balance text keeps its layout default.
		if(AccountManager.getInstance().loadAccount() != null) {
		    accountText.setText(String.valueOf(AccountManager.getInstance().loadAccount().getCoin()));
		}

		// The listener is added before the refresh is requested, so a result from that refresh can
		// reach it.
		AccountManager.getInstance().addAccountListener(loginListener);
        AccountManager.getInstance().refreshAccountInfo();
	    
	}
	
	/**
	 * Does nothing when taskStatus is null. Example: sign status "1" takes the first branch; "0",
	 * "" or "abc" take the second, which also passes registerItem to refreshItem.
	 */
	private	void updateRewardItems(Map<String, String> taskStatus,	JSONObject userInfo) {
        if (taskStatus != null) {
            String signStatus = taskStatus.get(REWARD_SIGN);
            // isDigitsOnly is checked before Integer.valueOf so text like "abc" never reaches the
            // parse.
            if (!TextUtils.isEmpty(signStatus) && (TextUtils.isDigitsOnly(signStatus)) && (Integer.valueOf(signStatus).intValue() > 0)) {
                registerItem.getTitleView().setText("签到奖励金币");
                registerItem.getTipView().setText("");
                if(null!= userInfo){
                    // optString returns an empty string when "reward" is missing, so the score
                    // shows blank and the description shows no number.
                    registerItem.getScoreView().setText(userInfo.optString("reward"));
                    registerItem.getDescView().setText("签到奖励"+userInfo.optString("reward")+"金币");
                }else{
                    registerItem.getScoreView().setText("30");
                    registerItem.getDescView().setText("签到奖励30金币");
                }
            } else {
                registerItem.getTitleView().setText("签到奖励金币");
                if(null!=userInfo){
                    String nextReward = userInfo.optString("reward");
                    // Example: reward "50" shows score "50" and "reward 50 coins tomorrow"; "" or
                    // "5a" fall back to 30.
                    if(TextUtils.isEmpty(nextReward) || !TextUtils.isDigitsOnly(nextReward)){
                        registerItem.getScoreView().setText("30");
                        registerItem.getDescView().setText("签到奖励30金币");
                    }else{
                        Integer reward = Integer.valueOf(nextReward);
                        registerItem.getScoreView().setText(nextReward);
                        registerItem.getDescView().setText("明天奖励"+reward+"金币");
                    }
                }else{
                    registerItem.getScoreView().setText("30");
                    registerItem.getDescView().setText("签到奖励30金币");
                }
                refreshItem(registerItem);
            }
            // Both branches set the same friend-item text; only the second branch calls
            // refreshItem.
            String shareStatus = taskStatus.get(REWARD_SHARE_FRIEND);
            if (!TextUtils.isEmpty(shareStatus) && (TextUtils.isDigitsOnly(shareStatus)) && (Integer.valueOf(shareStatus).intValue() > 0)) {
                friendItem.getTitleView().setText("分享朋友圈");
                friendItem.getTipView().setText("");
                friendItem.getDescView().setText("奔走相告，传递惊喜");
                friendItem.getScoreView().setText("10");
            } else {
                friendItem.getScoreView().setText("10");
                friendItem.getTitleView().setText("分享朋友圈");
                friendItem.getDescView().setText("奔走相告，传递惊喜");
                refreshItem(friendItem);
            }
        }
	}

	@Override
	public void onClick(View v) {
		// Dispatch by view id. The newbie gift item has no id, so its clicks reach default and do
		// nothing.
		switch (v.getId()) {
		case R.id.scoreItemRegister:
			checkIn();
			break;
		case R.id.scoreItemLottery:
			// 抽奖
			WebActivity.showURL(this, ServerApi.getLotteryUrl(), "幸运抽奖", true, true, null);
			break;
			
		case R.id.scoreItemCapture:
			// 赚收益
			WebActivity.show(this, "http://portal.example/earn_score.html", "如何赚收益");
			break;
			
		case R.id.scoreItemBindPhone:
			//绑定手机
			AccountManager.getInstance().startWebLogin(this);
			break;
			
		case R.id.scoreItemFriend:
			//分享给好友
			shareToFriends();
			break;
			
		case R.id.scoreItemInvite:
			//邀请好友
			ShareInviteDialogActivity.startInviteActivity(this);
			break;
			
		case R.id.scoreItemPublic:
			//关注微信公众号
			followPublicAccount();
			break;
			
		case R.id.scoreItemAppraise:
			//好评
			rateApp();
			break;

		default:
			break;
		}
		
	}

	private void shareToFriends(){
        // Shared by the friend item click and the pushcall "share" action.
        ShareHelper.getInstance().shareWebpage(ShareStyle.SCORE, "邀请您一起免费上网", "我一直用万能钥匙WiFi,到哪儿都能免费上网,你也来用吧！",	"http://portal.example/", MyScoreActivity.this);
	}
	
    private void followPublicAccount() {
        // The copy happens first so the account name is ready to paste once the messaging app
        // opens.
        copyToClipboard(publicAccountName);
        ShareHelper.getInstance().openWeixin(this);
        Toast.makeText(this, R.string.weixin_toast, Toast.LENGTH_LONG).show();
    }
	    
    @SuppressLint("NewApi")
	private void copyToClipboard(String text) {
        // Only levels above Honeycomb use android.content.ClipboardManager. Honeycomb itself and
        // older versions use the android.text one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
	        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	        clipboardManager.setText(text);
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
	        clipboardManager.setText(text);
        }
    }
	
	/**
	 * 签到
	 */
	public void checkIn() {
		// Not logged in starts the add-account flow. Logged in but offline shows a toast. Logged
		// in with no saved account does nothing.
		if (AccountManager.getInstance().isLoggedIn()) {
			if (!NetworkUtil.isNetworkConnected(this)) {
				Toast.makeText(this, "请确保网络已连接上", Toast.LENGTH_SHORT).show();
			} else {
				if (AccountManager.getInstance().loadAccount() != null) {
					WifiRequests.requestSignIn(new SigninCallback(this));
				}
			}


		} else {
			AccountManager.getInstance().startAddAccount(this);
		}
	}
	
    /**
     * 打开应用市场给好评
     */
    private void rateApp() {
        boolean has360AppStore = false;
        // Scans every installed package; the flag becomes true when the store package appears.
        List<PackageInfo> pkgAppsList = getPackageManager()
                .getInstalledPackages(0);
        // 判断是否有安装360手机助手
        for (int i = 0; i < pkgAppsList.size(); i++) {
            String name = pkgAppsList.get(i).packageName;
            if (name.equals("com.qihoo.appstore")) {
                has360AppStore = true;
            }
        }

        try {

            // 打开应用市场给好评
            Uri uri = Uri.parse("market://details?id=com.wifi.wn");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With the store installed, the intent is tied to that package; otherwise any market
            // handler can open it. If nothing can, startActivity throws and the catch shows a
            // toast.
            if (has360AppStore) {
                marketIntent.setPackage("com.qihoo.appstore");
            }
            startActivity(marketIntent);
        } catch (Exception e) {
            android.widget.Toast.makeText(this, "请先安装360手机助手", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    
  @Override
  protected void onDestroy() {
		if (shareReceiver != null) {
			this.unregisterReceiver(shareReceiver);
		}
		if ( loginListener != null)
			AccountManager.getInstance().removeAccountListener(loginListener);
	    super.onDestroy();
  }
   
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  // 101 with RESULT_OK queries security info through ScoreRegisterCallback. 109 with RESULT_OK
	  // passes the returned data to dispatchShare. Any other combination only reaches the
	  // superclass.
	  if ((101 == requestCode) && (resultCode == RESULT_OK)) {
	    refreshAfterLogin();
	  } else if ((requestCode == 109) && (resultCode == RESULT_OK)) {
		  ShareInviteDialogActivity.dispatchShare(this,	data);
	  }
}
    
    private void	refreshAfterLogin()	{
      AccountManager.getInstance().querySecurityInfo(this,	new	ScoreRegisterCallback(this));
    }
    
    /**
     * 打开应用市场
     */
    private void openMarketPage() {
      // Same steps as rateApp; the pushcall "rate" path calls this and then finishes the screen.
      boolean has360AppStore = false;
      List<PackageInfo> pkgAppsList = getPackageManager()
              .getInstalledPackages(0);
      // 判断是否有安装360手机助手
      for (int i = 0; i < pkgAppsList.size(); i++) {
          String name = pkgAppsList.get(i).packageName;
          if (name.equals("com.qihoo.appstore")) {
              has360AppStore = true;
          }
      }

      try {

          // 打开应用市场给好评
          Uri uri = Uri.parse("market://details?id=com.wifi.wn");
          Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
          marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if (has360AppStore) {
              marketIntent.setPackage("com.qihoo.appstore");
          }
          startActivity(marketIntent);
      } catch (Exception e) {
          android.widget.Toast.makeText(this, "请先安装360手机助手", Toast.LENGTH_SHORT)
                  .show();
      }
    
  }
    
    
  /**
   * 新手大礼包,首次登录时置顶
   */
  private void	addNewbieGiftItem() {
    // Always created already finished and showing a fixed "already received 100 coins", whatever
    // the account state.
    ScoreOptionItem	scoreOptionItem	= new ScoreOptionItem(this);
    scoreOptionItem.getTitleView().setText("新手大礼包，首次登录赠送");
    scoreOptionItem.getTipView().setText("");
    scoreOptionItem.getDescView().setText("已领取100金币");
    scoreOptionItem.getScoreView().setText("100");
    scoreOptionItem.setOnClickListener(this);
    scoreOptionItem.setFinished();
    if (firstLogin) {
      // 把大礼包放在最上面
      container.addView(scoreOptionItem, 0);
	    } else {
	      container.addView(scoreOptionItem);
	    }
	  }
  
  /**
   * removeView followed by addView moves the item to the end without adding a copy. Hidden items
   * are moved too.
   */
  private void refreshItem(ScoreOptionItem item) {
	  item.setFinished();
	  if(!firstLogin) {
		  container.removeView(item);
		  container.addView(item);
	  }
  }
}
