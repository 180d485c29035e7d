package com.qihoo.freewifi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.wifi.wn.R;

import unnamed.TabCheckedListener;
import unnamed.TabStatClickListener;
import unnamed.FragmentTabPagerAdapter;

/**
 * A screen of pages under a row of tab buttons: the i-th button of the tab group shows the i-th
 * page. Subclasses give the pages.
 */
public abstract class BaseTabActivity extends BaseActivity {

	protected ViewPager pager;

	protected RadioGroup tabGroup;

	private View tabContainer;

	public abstract Fragment getPageFragment(int position);

	public abstract int getPageCount();

	/** Called when the pager has the fragment of a page, new or restored. */
	public void onPageFragmentReady(int position, Fragment fragment) {
	}

	public void onTabChecked(RadioGroup group, int checkedId) {
		pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
	}

	public static View getTabContainer(BaseTabActivity activity) {
		return activity.tabContainer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabContainer = findViewById(R.id.tab_container);
		pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setOffscreenPageLimit(getPageCount());
		pager.setAdapter(new FragmentTabPagerAdapter(this, getSupportFragmentManager()));
		tabGroup = (RadioGroup) findViewById(R.id.main_tabs);
		TabStatClickListener clickListener = new TabStatClickListener(this);
		for (int i = 0; i < tabGroup.getChildCount(); i++) {
			tabGroup.getChildAt(i).setOnClickListener(clickListener);
		}
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}
}
