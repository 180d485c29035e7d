/*
 * Lists the installed applications in onCreate, one row per package, showing its label and, on a
 * second line, its package name.
 */
package com.qihoo360.mobilesafe.demo.accessibility;

import android.app.ListActivity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps (label and package) of the accessibility test screen.
 */
public class InstalledAPPActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();
		List<String> items = new ArrayList<String>();
		// Flag 0 asks for no extra metadata, and the rows keep the order the PackageManager
		// returns, since nothing here sorts them.
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			items.add(pm.getApplicationLabel(info) + "\n" + info.packageName);
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}
}
