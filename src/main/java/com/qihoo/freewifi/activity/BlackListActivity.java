package com.qihoo.freewifi.activity;

import android.os.Bundle;
import android.view.View;

import com.qihoo.freewifi.view.RefreshListView;
import com.wifi.wn.R;

import unnamed.BlackListAdapter;
import unnamed.BlackListCallback;
import unnamed.BlackListLoadTask;
import unnamed.BlackListRefreshListener;
import unnamed.BlackListReloadListener;
import unnamed.BlackListView;

/**
 * The networks the user put on the blacklist, 20 at a time, newest first.
 */
public class BlackListActivity extends BaseActivity {

	/** How many entries are loaded so far: the offset of the next page. */
	public int currentPage = 0;

	public RefreshListView listView;

	public View listContainer;

	public View loadingView;

	public BlackListAdapter adapter;

	private boolean loading = false;

	private final BlackListView loadCallback = new BlackListCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);
		initHeader1("黑名单");
		listView = (RefreshListView) findViewById(R.id.blacklist_list);
		listContainer = findViewById(R.id.blacklist_container);
		loadingView = findViewById(R.id.data_loading);
		adapter = new BlackListAdapter(this, new BlackListRefreshListener(this));
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setListViewListener(new BlackListReloadListener(this));
		triggerLoad(this);
	}

	/** Loads the next page unless a load is running. */
	public static void triggerLoad(BlackListActivity activity) {
		if (activity.loading) {
			return;
		}
		setLoading(activity, true);
		new BlackListLoadTask(activity, new BlackListRefreshListener(activity)).execute();
	}

	public static boolean setLoading(BlackListActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static BlackListView getLoadCallback(BlackListActivity activity) {
		return activity.loadCallback;
	}
}
