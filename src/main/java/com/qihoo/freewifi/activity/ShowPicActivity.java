/*
 * Full-screen gallery that pages through pictures listed in a JSON array, passed as the launching
 * intent's action string. onCreate parses the array into PicItem entries and closes without a
 * transition if nothing usable is found. It then wires a ViewPager whose adapter and page listener
 * are built around this activity. A header shows position over total, and a text switcher plus
 * subtitle show the captions, starting from the first item. Static accessors expose the private
 * views, animations, items and handler to code outside the class.
 */
package com.qihoo.freewifi.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityNames;
import unnamed.PicCloseClickListener;
import unnamed.PicItem;
import unnamed.PicPageChangeListener;
import unnamed.PicPagerAdapter;
import unnamed.PicToolbarToggleClickListener;
import unnamed.SystemBarTint;

public class ShowPicActivity extends BaseActivity implements ViewSwitcher.ViewFactory {
    private static final String tag = ActivityNames.getShowPicActivityName();

    private ViewPager viewPager;
    
    private LinearLayout descLayout;

    private TextView headerTitle;
    
    private TextSwitcher titleSwitcher;
    
    private TextView subtitleView;

    private Animation fadeInAnimation;

    private Animation fadeOutAnimation;

    /**
     * Shared by both caption-area animations so each eases out.
     */
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    
    private View.OnClickListener descClickListener;

    private boolean animationEnabled = true;
    
    /**
     * One entry per array element that is an object with a url key, kept in array order.
     */
    private ArrayList<PicItem> pageItems = new ArrayList<PicItem>();

    /**
     * Raw parsed array; it is only used to build pageItems.
     */
    private JSONArray pageData = null;
    
    /**
     * Created in onCreate on the main thread, so posts run on the UI looper.
     */
    private Handler handler;

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new PicPageChangeListener(this);

    public static String getTag() {
        return tag;
    }

    public static boolean isAnimationEnabled(ShowPicActivity activity) {
        return activity.animationEnabled;
    }

    public static boolean setAnimationEnabled(ShowPicActivity activity, boolean enabled) {
        activity.animationEnabled = enabled;
        return enabled;
    }

    public static Animation getFadeInAnimation(ShowPicActivity activity) {
        return activity.fadeInAnimation;
    }

    public static LinearLayout getDescLayout(ShowPicActivity activity) {
        return activity.descLayout;
    }

    public static Animation getFadeOutAnimation(ShowPicActivity activity) {
        return activity.fadeOutAnimation;
    }

    public static ArrayList<PicItem> getPageItems(ShowPicActivity activity) {
        return activity.pageItems;
    }

    public static TextView getHeaderTitle(ShowPicActivity activity) {
        return activity.headerTitle;
    }

    public static TextSwitcher getTitleSwitcher(ShowPicActivity activity) {
        return activity.titleSwitcher;
    }

    public static Handler getHandler(ShowPicActivity activity) {
        return activity.handler;
    }

    public static TextView getSubtitleView(ShowPicActivity activity) {
        return activity.subtitleView;
    }

    public static View.OnClickListener getDescClickListener(ShowPicActivity activity) {
        return activity.descClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	

		// From KitKat on, the status bar is translucent and tinted black so the dark gallery runs
		// beneath it. The navigation bar tint stays off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			SystemBarTint tintManager = new SystemBarTint(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(false);
			tintManager.setTintColor(getResources().getColor(R.color.black));
		}
		
    	setContentView(R.layout.layout_showpic);
    	
    	handler = new Handler();

    	try{
    		// The action carries the list as JSON text, e.g. [{"url":"a","title":"t"}]. finish()
    		// here does not end onCreate, so the checks below must return before any view is
    		// touched.
    		String pics = getIntent().getAction();
    		if(!TextUtils.isEmpty(pics)){
    			pageData = new JSONArray(pics);
    		} else{
    			finish();
    			overridePendingTransition(0, 0);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    		finish();
			overridePendingTransition(0, 0);
    	}
    	
    	if(pageData == null || pageData.length() <= 0){
			finish();
			overridePendingTransition(0, 0);
			return;
    	}
    	
    	try{
    		// Elements that are not objects or lack url are skipped, and missing title or subtitle
    		// become empty through optString. If two of three elements have a url, the header
    		// reads "1 / 2".
    		for(int i=0 ;i< pageData.length(); i++){
    			JSONObject item = pageData.optJSONObject(i);
    			
    			if(item != null && item.has("url")){
	    			PicItem pagingItem = new PicItem(item.optString("url"), item.optString("title"), item.optString("subtitle"));
	    			pageItems.add(pagingItem);
    			}
    		}
    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	if(pageItems.size() == 0){
			finish();
			overridePendingTransition(0, 0);
			return;
    	}
    	

        initAnimations();

        descLayout = (LinearLayout) findViewById(R.id.desc);
        
        headerTitle = (TextView) findViewById(R.id.headerTitle);
        
        headerTitle.setText("1 / " + pageItems.size());
        
    	titleSwitcher = (TextSwitcher) findViewById(R.id.pictitle);
    	titleSwitcher.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        titleSwitcher.setInAnimation(in);
        titleSwitcher.setOutAnimation(out);
        subtitleView = (TextView) findViewById(R.id.subtitle);

        // Captions start on the first item to match the header's position 1.
        PicItem firstItem = pageItems.get(0);
        titleSwitcher.setText(firstItem.title);
        subtitleView.setText(firstItem.subtitle);
        
        setBackFinish();
        
        viewPager = (ViewPager) findViewById(R.id.pagerGuide);
        
        descClickListener = new PicToolbarToggleClickListener(this);
        

	    this.descLayout.setOnClickListener(descClickListener);

	    // If adapter setup fails, the gallery closes. Three pages on each side are kept alive, so
	    // nearby pictures need not be rebuilt while swiping.
	    try {
	        PicPagerAdapter adapter = new PicPagerAdapter(this, this.getSupportFragmentManager());
	        viewPager.setAdapter(adapter);
	        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
	        viewPager.setOnPageChangeListener(this.pageChangeListener);
	        viewPager.setOffscreenPageLimit(3);
	    } catch (Throwable t) {
			finish();
			overridePendingTransition(0, 0);
	    }
	    // Reset so the caption area slides in from its start state on each creation.
	    fadeInAnimation.reset();
	    descLayout.startAnimation(fadeInAnimation);
    }
    
	private void initAnimations() {
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_bottom_in);
		fadeInAnimation.setInterpolator(decelerateInterpolator);
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_bottom_out);
		fadeOutAnimation.setInterpolator(decelerateInterpolator);
	}

	/**
	 * Builds the two TextViews that the TextSwitcher alternates between: white 16sp text, at most
	 * two lines, ending in an ellipsis. With a multiplier of 0, the line height comes from the
	 * 26dp extra alone.
	 */
	@Override
	public View makeView() {
		TextView t = new TextView(this);
		t.setGravity(Gravity.FILL_HORIZONTAL);
		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		t.setTextColor(0xffffffff);
		t.setMaxLines(2);
		t.setLineSpacing(Util.dp2px(this, 26), 0);
		t.setEllipsize(TextUtils.TruncateAt.END);
		return t;
	}

	@Override
	public void setBackFinish() {
        findViewById(R.id.headerLeft).setOnClickListener(new PicCloseClickListener(this));
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		
	}

    


}
