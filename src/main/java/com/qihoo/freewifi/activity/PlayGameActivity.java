/*
 * Sets the header title, then hosts a LightAppLayout, built with a fixed string identifier, inside
 * the lightappContainer view.
 */
package com.qihoo.freewifi.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import cn.u360.lightapp.activity.LightAppLayout;

import com.wifi.wn.R;

import unnamed.ActivityNames;

public class PlayGameActivity extends BaseActivity {

	private static final String labbyTag = ActivityNames.getPlayGameActivityName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.playgame_layout );
		
		initHeader1(getString(R.string.labby_title_game));
		
		ViewGroup container = (ViewGroup) findViewById(R.id.lightappContainer);
		// The view is created in code and added as a child of the container rather than declared
		// in the layout.
		LightAppLayout lightApp = new LightAppLayout(this,"360mfwifi");
		container.addView(lightApp);
		
	}
}
