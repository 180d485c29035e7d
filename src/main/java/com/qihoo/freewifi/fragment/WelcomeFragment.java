/*
 * Shows one page of the first-use guide. The layout is taken from WelcomeActivity.guideLayouts at
 * the index given to setPageIndex before view creation. The second-to-last page shows a download
 * checkbox, and the last page binds the next button, the agreement checkbox and the agreement
 * link. Each bound checkbox stores its initial state in preferences at once, and
 * WelcomeFragmentCheckListener handles later toggles.
 */
package com.qihoo.freewifi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.qihoo.freewifi.activity.WelcomeActivity;
import com.qihoo.freewifi.utils.Logger;
import com.wifi.wn.R;

import unnamed.PrefsUtil;
import unnamed.WelcomeFragmentClickListener;
import unnamed.WelcomeFragmentCheckListener;

/**
 * 此为首次使用教程
 */
public class WelcomeFragment extends Fragment {
	private CheckBox agreementBox;
	private CheckBox downloadBox;

	private boolean agreed;
	private Context context;

	/**
	 * Must be a valid index into WelcomeActivity.guideLayouts; it defaults to 0.
	 */
	private int guideIndex;
	private View.OnClickListener nextListener;
	private Button button;
	private LinearLayout downloadLayout;
	private final String tag = "WelcomeFragment";

	public static Context getContext(WelcomeFragment instance) {
		return instance.context;
	}

	public WelcomeFragment() {
		// 默认构造函数。
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(WelcomeActivity.guideLayouts[guideIndex], container, false);
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// With four layouts, index 2 gets the download option and index 3 gets the button and
		// agreement. With a single layout, length - 2 is -1 and never matches.
		if (guideIndex == WelcomeActivity.guideLayouts.length - 2) {
			downloadLayout = (LinearLayout) view.findViewById(R.id.showDownload);
			downloadLayout.setVisibility(View.VISIBLE);
			downloadBox = (CheckBox) view.findViewById(R.id.guide_ux_dl);
			Logger.e(tag, "dld status:" + WelcomeActivity.guideIndex + ", check:"
					+ WelcomeActivity.launchedOnce);
			// This reads the activity's static guideIndex, not this page's field. When it is above
			// 0 and launchedOnce is true, the box is hidden and the preference is left unchanged.
			// In every other case, the box is checked and true is stored.
			if (WelcomeActivity.guideIndex > 0) {
				boolean agree = !WelcomeActivity.launchedOnce;
				if (!agree) {
					downloadBox.setVisibility(View.GONE);
				} else {
					bindCheckBox(downloadBox, agree, "user_agreedownload");
				}
			} else {
				bindCheckBox(downloadBox, true, "user_agreedownload");
			}
		}

		if (guideIndex == WelcomeActivity.guideLayouts.length - 1) {
			button = (Button) view.findViewById(R.id.button);
			button.setOnClickListener(nextListener);

			agreementBox = (CheckBox) view.findViewById(R.id.guide_ux_cb);
			// An agreed user sees no agreement box, and "user_agreement" is not rewritten.
			if (agreed) {
				agreementBox.setVisibility(View.GONE);
			} else {
				bindCheckBox(agreementBox, true, "user_agreement");
			}

			view.findViewById(R.id.guide_ux_agreement).setOnClickListener(
					new WelcomeFragmentClickListener(this));
		}

	}

	/**
	 * Writes the initial state immediately, so the preference matches the box even if the user
	 * never toggles it. context must be set through setContext first, because the preference write
	 * uses it.
	 */
	private void bindCheckBox(CheckBox box, boolean checked, final String prefs) {
		box.setChecked(checked);
		PrefsUtil.putBoolean(context, prefs, checked);
		box.setOnCheckedChangeListener(new WelcomeFragmentCheckListener(this,
				prefs));

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setPageIndex(int i) {
		guideIndex = i;
	}

	public void setAgreed(boolean agree) {
		agreed = agree;
	}

	public void setContext(Context ctx) {
		context = ctx;
	}

	public void setNextListener(View.OnClickListener nl) {
		nextListener = nl;
	}

}
