/*
 * Stand-in for the common UI library's tabbed pager (com.qihoo360.mobilesafe.ui.common, outside
 * code with no served package): a row of tab titles over a ViewPager; a tab click shows its page.
 */
package com.qihoo360.mobilesafe.ui.common.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.CommonIds;
import unnamed.CommonLayouts;
import unnamed.TabClickListener;
import unnamed.TabPagerAdapter;

public class CommonTabViewPager extends LinearLayout {

    private ViewPager viewPager;
    private LinearLayout tabContainer;

    public CommonTabViewPager(Context context) {
        super(context);
        init(context);
    }

    public CommonTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(CommonLayouts.common_tab_viewpagger, this, true);
        viewPager = (ViewPager) findViewById(CommonIds.common_viewpager);
        tabContainer = (LinearLayout) findViewById(CommonIds.common_ll_content);
    }

    public static ViewPager getViewPager(CommonTabViewPager pager) {
        return pager.viewPager;
    }

    /**
     * Shows one tab per title and the pages under them, in the same order.
     */
    public void setPages(String[] titles, List<View> pages) {
        tabContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new TabClickListener(this, i));
            tabContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.setAdapter(new TabPagerAdapter(this, pages));
    }
}
