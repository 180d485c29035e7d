/*
 * Shows a slide-in option panel inside its parent ConnectFragment and hosts one of four option
 * pages as a child fragment, chosen by an integer code read from the "option" argument. onCreate
 * resolves the parent and loads the enter and exit animations. onViewCreated then fills the
 * flipper, starts the enter animation and adds the chosen page, so the animations must exist
 * before the view is created. Separate click, touch, gesture and animation listener classes reach
 * the private state through the static accessors. toggleOption either plays the exit animation or
 * removes the fragment, depending on optionVisible, which is set from outside through
 * setOptionVisible.
 */
package com.qihoo.freewifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.wifi.wn.R;

import java.util.List;

import unnamed.AccessPointOptionClickListener;
import unnamed.EventTracker;
import unnamed.OptionAnimationListener;
import unnamed.OptionCallback;
import unnamed.OptionGestureListener;
import unnamed.OptionTouchListener;

public class AccessPointOptionFragment extends Fragment {

	private ImageView slideImage;
	private Animation enterAnimation, exitAnimation;
	/**
	 * Screen density in pixels per dp, set in onViewCreated and handed out through getDensity; it
	 * stays 0 until then.
	 */
	private float density = 0;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	private ConnectFragment connectFragment;
	private OptionCallback callback;
	/**
	 * Read by toggleOption to choose between animating out and removing the fragment; it starts
	 * false, so the first toggle animates.
	 */
	private boolean optionVisible = false;
	/**
	 * Shared by both animations of every instance, so each one slows down toward its end.
	 */
	private static final Interpolator interpolator = new DecelerateInterpolator();

	/**
	 * Code of the option page to show; 102 maps to OptionCheckAccessPointFragment in the switches
	 * below and is the default when no argument overrides it.
	 */
	private int optionType = 102;

	// Accessors used by the option listeners
	public static Animation getEnterAnimation(AccessPointOptionFragment fragment) {
		return fragment.enterAnimation;
	}

	public static void dispatchClick(AccessPointOptionFragment fragment, View v) {
		fragment.onClick(v);
	}

	/**
	 * Returns the value it stores, so a listener can assign and test in one expression.
	 */
	public static boolean setOptionVisible(AccessPointOptionFragment fragment, boolean visible) {
		fragment.optionVisible = visible;
		return visible;
	}

	public static ConnectFragment getConnectFragment(AccessPointOptionFragment fragment) {
		return fragment.connectFragment;
	}

	public static Animation getExitAnimation(AccessPointOptionFragment fragment) {
		return fragment.exitAnimation;
	}

	public static OptionCallback getCallback(AccessPointOptionFragment fragment) {
		return fragment.callback;
	}

	public static ImageView getSlideImage(AccessPointOptionFragment fragment) {
		return fragment.slideImage;
	}

	public static GestureDetector getGestureDetector(AccessPointOptionFragment fragment) {
		return fragment.gestureDetector;
	}

	public static float getDensity(AccessPointOptionFragment fragment) {
		return fragment.density;
	}

	public static void startHideAnimation(AccessPointOptionFragment fragment) {
		fragment.hideWithAnimation();
	}

	public static AccessPointOptionFragment newInstance() {
		return new AccessPointOptionFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the parent, when there is one, to be a ConnectFragment; onResume and
		// onPause use it without a null check.
		connectFragment = (ConnectFragment) getParentFragment();
		// Must run before onViewCreated, which resets and starts enterAnimation; the listener it
		// attaches is already set by its field initializer, which runs at construction.
		initAnimations();
		Bundle b = getArguments();
		if (b != null) {
			// A missing "option" key keeps 102.
			optionType = b.getInt("option", 102);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.access_point_option_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventTracker.trackPageEvent("301", "0", "");
		viewFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
		density = getResources().getDisplayMetrics().density;
		// Inflated with the root view as parent only for layout parameters, then added to the
		// flipper; showNext makes the flipper display this newly added child.
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.access_point_option_fragment_layout, (ViewGroup) view, false);
		slideImage = (ImageView) root.findViewById(R.id.slide);
		slideImage.setOnClickListener(clickListener);
		viewFlipper.addView(root);
		viewFlipper.showNext();
		root.setOnTouchListener(touchListener);
		slideImage.setOnTouchListener(touchListener);
		// Reset so the enter animation plays from its start each time the view is created.
		enterAnimation.reset();
		viewFlipper.startAnimation(enterAnimation);
		gestureDetector = new GestureDetector(getActivity(), gestureListener);

		// Adds rather than replaces, because the container is empty on a fresh view; later page
		// changes go through switchOption.
		addOptionFragment();
		if (connectFragment != null && connectFragment.getHeader() != null) {
			connectFragment.getHeader().updateSubtitleVisibility(true);
		}

	}

	/**
	 * Replaces the current page with the one for the given code, e.g. 207 gives
	 * OptionNeedLoginFragment. An unknown code is still stored in optionType but commits no
	 * transaction, so the old page stays.
	 */
	public void switchOption(int optionType) {
		this.optionType = optionType;
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		switch (optionType) {
			case 102:
				ft.replace(R.id.fragment_container, new OptionCheckAccessPointFragment()).commit();
				break;
			case 207:
				ft.replace(R.id.fragment_container, new OptionNeedLoginFragment()).commit();
				break;
			case 208:
				ft.replace(R.id.fragment_container, new OptionNoInternetFragment()).commit();
				break;
			case 300:
				ft.replace(R.id.fragment_container, new OptionTimerCardFragment()).commit();
				break;
			default:
				break;
		}
	}

	private void addOptionFragment() {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		switch (optionType) {
			case 102:
				ft.add(R.id.fragment_container, new OptionCheckAccessPointFragment()).commit();
				break;
			case 207:
				ft.add(R.id.fragment_container, new OptionNeedLoginFragment()).commit();
				break;
			case 208:
				ft.add(R.id.fragment_container, new OptionNoInternetFragment()).commit();
				break;
			case 300:
				ft.add(R.id.fragment_container, new OptionTimerCardFragment()).commit();
				break;
			default:
				break;
		}
	}

	// 删除AccessPointOptionFragment
	public void closeOption() {
		// commitAllowingStateLoss lets the removal happen even after the activity has saved its
		// state; anything thrown by the removal is swallowed, and the parent's background is
		// hidden either way.
		if (isVisible() || isAdded()) {
			try {
				FragmentManager manager = getFragmentManager();
				FragmentTransaction ft = manager.beginTransaction();
				ft.remove(this).commitAllowingStateLoss();
			} catch (Throwable e) {
			}
		}
		if (connectFragment != null)
			connectFragment.setBackgroundVisible(false);
	}

	private void onClick(View v) {
		if (slideImage == v) {
			toggleOption();
		}
	}

	private View.OnClickListener clickListener = new AccessPointOptionClickListener(this);

	private Animation.AnimationListener animationListener = new OptionAnimationListener(this);

	private void initAnimations() {
		enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.check_access_point_fragment_enter);
		enterAnimation.setAnimationListener(animationListener);
		enterAnimation.setInterpolator(interpolator);
		exitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.check_access_point_fragment_exit);
		exitAnimation.setAnimationListener(animationListener);
		exitAnimation.setInterpolator(interpolator);
	}

	public void setCallback(OptionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Turns off dragging of the parent's list while this panel is resumed; onPause turns it
		// back on.
		if (connectFragment.getListView() != null)
			connectFragment.getListView().setDragable(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (connectFragment.getListView() != null)
			connectFragment.getListView().setDragable(true);
	}

	private View.OnTouchListener touchListener = new OptionTouchListener(this);

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With optionVisible false this starts the exit animation on the flipper; otherwise it
		// removes the fragment.
		toggleOption();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the subtitle change made in onViewCreated and clears the parent's optionShowing
		// flag.
		if (connectFragment != null && connectFragment.getHeader() != null) {
			connectFragment.getHeader().updateSubtitleVisibility(false);
		}
		if (connectFragment != null) {
			connectFragment.optionShowing = false;

		}
	}

	/**
	 * Returns true when it started the exit animation and false when it removed the fragment at
	 * once.
	 */
	public boolean toggleOption() {
		if (!optionVisible) {
			hideWithAnimation();
			return true;
		} else {
			closeOption();
		}
		return false;
	}

	private void hideWithAnimation() {
		// Cancel and reset restart the exit animation from the beginning, even if an earlier run
		// is still in progress.
		exitAnimation.cancel();
		exitAnimation.reset();
		viewFlipper.startAnimation(exitAnimation);
	}

	private GestureDetector.OnGestureListener gestureListener = new OptionGestureListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment childFragment = getCurrentChildFragment();
		if (childFragment != null) {
			childFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Activity results go to the first fragment in the child manager's list, or are dropped when
	 * the list is null or empty.
	 */
	private Fragment getCurrentChildFragment() {
		List<Fragment> fList = getChildFragmentManager().getFragments();
		if (fList != null && fList.size() > 0) {
			return fList.get(0);
		}
		return null;
	}

}
