/*
 * Shows one image in a zoomable ImageViewTouch fitted to the screen. The caller must call setImage
 * before the view is created, because onViewCreated loads imagePath right away. Single-tap,
 * double-tap and drawable-change events go to helper listener classes that hold this fragment.
 * Static getters expose the image view and the click listener to those helpers.
 */
package com.qihoo.freewifi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wifi.wn.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import unnamed.ImageLoader;
import unnamed.ActivityNames;
import unnamed.ImageDisplayType;
import unnamed.PicFragmentTapListener;
import unnamed.PicFragmentListener;
import unnamed.PicFragmentBitmapListener;

public class PicFragment extends Fragment {
	/**
	 * Resolved once per class load from ActivityNames and returned by getShareKey.
	 */
	private static final String fragmentName = ActivityNames.getPicFragmentName();
	private ImageViewTouch imageView;
	private Context context;
	public String imagePath;
	private View.OnClickListener clickListener; 

	public static View.OnClickListener getClickListener(PicFragment instance){
		return instance.clickListener;
	}

	public static String getShareKey() {
		return fragmentName;
	}

	public static ImageViewTouch getImageView(PicFragment instance) {
		return instance.imageView;
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pic_main, container, false);
	}

	@Override
	public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		imageView = (ImageViewTouch) view.findViewById(R.id.image);
		imageView.setDisplayType(ImageDisplayType.FIT_TO_SCREEN);
		imageView.setSingleTapListener(new PicFragmentTapListener(this));
		imageView.setDoubleTapListener(new PicFragmentListener(this));
		imageView.setOnDrawableChangedListener(new PicFragmentBitmapListener(this));

		// If setImage was never called, imagePath is still null when it is passed here.
		ImageLoader.load(imageView, imagePath);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setContext(Context ctx) {
		context = ctx;
	}

	/**
	 * Stores both values for later use. The path takes effect only if this is called before
	 * onViewCreated.
	 */
	public void setImage(String path, View.OnClickListener ck) {
		imagePath = path;
		clickListener = ck;
	}
}
