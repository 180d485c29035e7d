/*
 * Decides at launch whether to go straight to the main screen, show a full-screen dated ad image
 * with a skip countdown, or show the guide pager. onCreate reads the "only_guide" extra, today's
 * formatted date and the stored "welcome_guide" count, then picks a path. It posts a finish
 * runnable or a pager setup runnable on a Handler, with a delay that depends on whether the ad was
 * shown. Static accessors let the helper classes reach private state. goToMain stores the current
 * version code, so isNewInstall reports true only before the first exit to the main screen.
 */
package com.qihoo.freewifi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppVersion;
import unnamed.DateUtils;
import unnamed.DownloadInstallCheckRunnable;
import unnamed.ErrorReporter;
import unnamed.PrefsUtil;
import unnamed.SkipCountDownTimer;
import unnamed.WelcomeClickListener;
import unnamed.WelcomeFinishRunnable;
import unnamed.WelcomePagerAdapter;
import unnamed.WelcomePagerSetupRunnable;
import unnamed.WelcomeUtils;

public class WelcomeActivity extends FragmentActivity 
{
    private final String tag = "WelcomeActivity";
	public static int guideIndex = 0;
	public static int[] guideLayouts = {
	    R.layout.view_guide1,
	    R.layout.view_guide2,
	    R.layout.view_guide3,
	    R.layout.view_guide4,
	};
	
	/**
	 * Created only when the ad is shown, so it can be null; onDestroy cancels it.
	 */
	private SkipCountDownTimer countDownTimer;
	
	/** 
	 * 只看引导页
	 */
	private boolean onlyGuide = false;
	
	/**
	 * Set in onDestroy and exposed through isDestroyedFlag.
	 */
	private boolean destroyedFlag = false;
	
	public static boolean launchedOnce = false;
	
	@SuppressLint("SimpleDateFormat")
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    // Started on every launch, before any branch, including the early exit to the main screen.
	    new Thread(new DownloadInstallCheckRunnable(this)).start();
	    // Evaluated before goToMain stores the version, so the first launch logs true.
	    Logger.e(tag, "dld onCreate isNew:" + isNewInstall());
	    
	    Application.getInstance().init();
	    // Any failure reading the extra is swallowed and leaves onlyGuide false.
	    try {
    	    Intent intent = getIntent();
    	    if (intent.hasExtra("only_guide")) {
    	        onlyGuide = intent.getBooleanExtra("only_guide", false);
    	    }
	    } catch (Exception e) {
	    }
	    // 当前系统日期
        Date currDate = new Date(System.currentTimeMillis());
        // 格式对象
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String currDateString = format.format(currDate);
        
        // Defaults to 0 when never stored; several branches below run only when it equals 9.
        int wgCount = PrefsUtil.getInt(this, "welcome_guide", 0);
        // If this is not guide-only mode, the count is 9 and the stored "welcome" date equals
        // today, the ad was already shown today, so no layout is set and the main screen opens at
        // once.
        if (!onlyGuide 
                && wgCount == 9 
                && currDateString.equals(PrefsUtil.getString(this, "welcome", ""))) 
        {
            goToMain();
            return;
        }
        boolean hasWelcome = false;
        if (isWelcomeAdInRange() && wgCount == 9) 
        {
            String path = getWelcomeImagePath(this);
            // An empty or null path means no usable image, so hasWelcome stays false and the guide
            // branch below handles the screen.
            if (!TextUtils.isEmpty(path)) {
            	// 有效的广告图
            	try {
	                hasWelcome = true;
	                // The fullscreen flag is set before setContentView, so the layout is laid out
	                // without the status bar.
	                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	                setContentView(R.layout.layout_welcome);
	                // 广告文案
	                ((TextView) findViewById(R.id.welcome_ad_text)).setVisibility(View.VISIBLE);
	                welcomeView = findViewById(R.id.welcome);
	                final ImageView welcome = (ImageView) findViewById(R.id.iv_welcome);
	                Uri imageUri = Uri.parse(path);
	                welcome.setImageURI(imageUri);
	                welcome.setOnClickListener(clickListener);
	                // Screens 320 pixels wide or narrower use FIT_CENTER so the whole image fits.
	                if (Util.getScreenWidth(this) <= 320) {
	                    // 小屏幕
	                    welcome.setScaleType(ScaleType.FIT_CENTER);
	                }
	                Button closeBtn = (Button) findViewById(R.id.btn_close);
	                closeBtn.setOnClickListener(clickListener);
	                closeBtn.setVisibility(View.VISIBLE);
	                // 显示过了记录一下
	                if (!onlyGuide) {
	                    // Storing today's date makes the check above skip the ad on later launches
	                    // today.
	                    PrefsUtil.putString(this, "welcome", currDateString);
	                }
	                
	                // With "always_welcome" the stored date is cleared, so the same-day check
	                // never matches and the ad shows on every launch.
	                if (PrefsUtil.getBoolean(this, "always_welcome", false)) {
	                    PrefsUtil.putString(this, "welcome", "");
	                }
	                
	                WelcomeUtils.reportOpenScreen();
	                
	                // With the default of 3, the timer runs for (3 + 1) * 1000 = 4000 ms and ticks
	                // every 1000 ms.
	                int skipSecond = PrefsUtil.getInt(this, "welcome_stay_second", 3);
	                // 显示广告时默认时间+1s
	                long millisInFuture = (skipSecond + 1) * 1000;
	                countDownTimer = new SkipCountDownTimer(this, closeBtn, millisInFuture, 1000);
	                countDownTimer.start();
            	} catch (Throwable e) {
            		hasWelcome = false;
            		goToMain();
            		return;
            	}
            }
        }
        
        // With an ad, the finish runnable is posted after welcome_stay_second * 1000 ms (3000 ms
        // by default, one second shorter than the timer). Without an ad it is posted with no
        // delay.
        if (!onlyGuide && wgCount == 9) {
            new Handler().postDelayed(new WelcomeFinishRunnable(this), hasWelcome ? PrefsUtil.getInt(this, "welcome_stay_second", 3) * 1000 : 0);
        } else {
            // The layout is set here only if the ad branch did not already set it.
            if (!hasWelcome) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setContentView(R.layout.layout_welcome);
                welcomeView = findViewById(R.id.welcome);
            }
            // In guide-only mode the welcome view is hidden, so only the pager shows.
            if(onlyGuide) welcomeView.setVisibility(View.GONE);
            // 引导页
            guidePager = (ViewPager) findViewById(R.id.pagerGuide);
            // Keeps up to three pages on each side of the current page alive.
            guidePager.setOffscreenPageLimit(3);
            
            if (!onlyGuide) {
                // With an ad, pager setup waits a fixed 3000 ms, whatever welcome_stay_second
                // says.
                new Handler().postDelayed(new WelcomePagerSetupRunnable(this), hasWelcome ? 3000 : 0);
            } else {
                try {
                    // In guide-only mode the adapter is attached at once, and a failure sends the
                    // user to the main screen.
                    guidePager.setAdapter(new WelcomePagerAdapter(this, getSupportFragmentManager()));
                } catch (Throwable e) {
                    goToMain();
                    return;
                }
            }
        }
	}
	
	/**
	 * Returns the path only if the file exists and its bounds decode to a nonzero width and
	 * height. Otherwise it returns null, and after a decode error or zero bounds it calls
	 * updateCloudFileKey with "welcome".
	 */
	public static String getWelcomeImagePath(Context context) {
	    String bfPath = WelcomeUtils.welcomeImagePath;
        File bfFile = new File(bfPath);
        if (bfFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Only the dimensions are read, so no pixel memory is allocated.
            opt.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeFile(bfPath, opt);
            } catch (Throwable e) {
                WelcomeUtils.updateCloudFileKey(context, "welcome");
                bfPath = null;
                return bfPath;
            }
            if (opt.outHeight == 0 || opt.outWidth == 0) {
                // invalid
                WelcomeUtils.updateCloudFileKey(context, "welcome");
                bfPath = null;
            }
        } else {
            bfPath = null;
        }
        return bfPath;
	}
	
	/**
	 * 当前日期是否在广告的开始和结束日期之间
	 */
	private boolean isWelcomeAdInRange() 
	{
	    // A parse error or a missing value makes this return false.
	    try {
    	    // 当前系统日期
            Date currDate = new Date(System.currentTimeMillis());
            // 格式对象
            String currDateInt = DateUtils.compactDateFormat.format(currDate);
            String startDateInt = PrefsUtil.getString(this, "welcome_image_satar_date", "");
            String endDateInt = PrefsUtil.getString(this, "welcome_image_end_date", "");
            // Both stored dates must be exactly 8 characters long. They are compared as integers
            // with inclusive bounds, so the ad is in range on the start date and on the end date.
            if (startDateInt.length() == 8 
                    && Integer.parseInt(currDateInt) >= Integer.parseInt(startDateInt) 
                    && endDateInt.length() == 8 
                    && Integer.parseInt(currDateInt) <= Integer.parseInt(endDateInt)) 
            {
                return true;
            }
	    } catch (Throwable e) {
	    }
        return false;
	}
	
	private View welcomeView;
	private ViewPager guidePager;
	/**
	 * The ad image and the close button share this one listener.
	 */
	public View.OnClickListener clickListener = new WelcomeClickListener(this);
	
	/**
	 * 去主页
	 */
	private void goToMain() 
	{
	    MainActivity.launch(this);
	    // Fades this screen out instead of using the default transition.
	    overridePendingTransition(0, R.anim.activity_fade_out);
		finish();
		// Runs after finish(), so the version is still stored on the way out.
		PrefsUtil.putInt(this, "app_last_install_version", AppVersion.getVersionCode());
	}
	
	private boolean isNewInstall() {
	    // -1 is returned only when the key was never written.
	    int install = PrefsUtil.getInt(this, "app_last_install_version", -1);
	    // -1 表示新安装
	    return install < 0;
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        destroyedFlag = true;
    }

	@Override
    protected void onResume() {
        super.onResume();
        // Paired with ErrorReporter.onPause below, so each resume has a matching pause.
        ErrorReporter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ErrorReporter.onPause(this);
    }
	
    // ///////////////////////////////////////////////
    // accessors
    
    public static View getWelcomeView(WelcomeActivity activity) {
        // Null until a layout is set in onCreate, and it stays null on the early exit to the main
        // screen.
        return activity.welcomeView;
    }

    public static ViewPager getGuidePager(WelcomeActivity activity) {
        return activity.guidePager;
    }

    public static void callGoToMain(WelcomeActivity activity) {
        activity.goToMain();
    }
    
    public static boolean isDestroyedFlag(WelcomeActivity activity) {
        return activity.destroyedFlag;
    }

    public static boolean isOnlyGuide(WelcomeActivity activity) {
        return activity.onlyGuide;
    }

}
