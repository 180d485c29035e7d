/*
 * Builds a list with one row per running process and shows it in a plain list adapter. It asks the
 * ActivityManager for the running app processes once, in onCreate.
 */
package com.qihoo360.mobilesafe.demo.accessibility;

import android.app.ActivityManager;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running processes the system shows to this app (accessibility test screen).
 */
public class BrowseRunningAppActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<String> items = new ArrayList<String>();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// The call can return null, in which case the list stays empty and the screen shows no
		// rows.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Each row reads "name (pid)", for example a process named app with pid 1234 shows
				// as "app (1234)".
				items.add(info.processName + " (" + info.pid + ")");
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}
}
