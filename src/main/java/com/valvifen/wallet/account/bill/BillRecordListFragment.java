/*
 * Shows one filtered list of bill records inside a pull-to-refresh layout with load-more paging.
 * The creator passes a type through the fragment arguments, and setupList later reads that value
 * to build the loader. onCreateView finds the state view, wires the refresh and load-more
 * listeners, and then starts the first page load. The listeners are field objects built with this
 * fragment, and the static getters give outside code access to its private views, adapter, loader
 * and item listener.
 */
package com.valvifen.wallet.account.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.qihoopay.framework.ui.view.RefreshListView;
import com.qihoopay.framework.ui.view.RefreshViewLayout;

import unnamed.BillListAdapter;
import unnamed.BillListListener;
import unnamed.BillRefreshListener;
import unnamed.LayoutIds;
import unnamed.LoadMoreLayout;
import unnamed.PageLoadListener;
import unnamed.PullLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshClickListener;
import unnamed.RefreshLayout;
import unnamed.ScrollLoadListener;
import unnamed.Theme;
import unnamed.ThrottledClickListener;
import unnamed.TransListLoader;
import unnamed.ViewIds;

public class BillRecordListFragment extends WalletFragment {

	/**
	 * The type must go through the arguments Bundle rather than a constructor, because setupList
	 * reads it back with getArguments().getInt("type"). A fragment made with plain new has no
	 * arguments, so setupList would fail.
	 */
	public static BillRecordListFragment newInstance(int type) {
		BillRecordListFragment result = new BillRecordListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		result.setArguments(bundle);
		return result;
	}
	
	private QPWalletStateViewLayout stateLayout;
	
	private RefreshViewLayout refreshLayout;
	
	private RefreshListView listView;
	
	private BillListAdapter adapter;
	
	/**
	 * Field initializers run when the fragment is constructed, so this callback and the three
	 * listeners below already exist before onCreateView hands them to the views.
	 */
	private PageLoadListener dataCallback = new BillListListener(this);
	
	private TransListLoader loader;
	
	/**
	 * Needs stateLayout and listView to be set first, so it is only called at the end of
	 * onCreateView. Each call builds a new adapter and loader and asks for the first page again.
	 */
	private void setupList() {
		
		stateLayout.showLoading();
		
		adapter = new BillListAdapter(this, getActivity());
		
		loader = new TransListLoader(getActivity(), getArguments().getInt("type"), dataCallback);
		
		// The adapter is attached before loadFirstPage so the list already has an adapter when
		// page results arrive.
		listView.setAdapter(adapter);
		loader.loadFirstPage();
	}
	
	private ThrottledClickListener itemListener = new RefreshClickListener(this);
	
	private OnRefreshListener refreshListener = new BillRefreshListener(this);
	
	private PullLoadMoreListener loadMoreListener = new ScrollLoadListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflating with a null parent means the layout's root layout_* attributes are not applied
		// here.
		View root = inflater.inflate(LayoutIds.qpwallet_bill_list_fragment, null);
		
		stateLayout = (QPWalletStateViewLayout) root.findViewById(ViewIds.qpwallet_list_state_view);
		
		refreshLayout = (RefreshViewLayout) root.findViewById(ViewIds.qpwallet_refresh_layout);
		refreshLayout.setRefreshListener(refreshListener, new RefreshLayout(getActivity(), Theme.LIGHT));
		refreshLayout.setLoadMoreListener(loadMoreListener, new LoadMoreLayout(getActivity()));
		
		// The list is fetched from the refresh layout only after both listeners are set on that
		// layout.
		listView = (RefreshListView) refreshLayout.getRefreshableView(RefreshListView.class);
		listView.setVerticalScrollBarEnabled(false);
		
		setupList();
		
		return root;
	}

	public static QPWalletStateViewLayout getStateLayout(
			BillRecordListFragment a) {
		return a.stateLayout;
	}

	public static RefreshViewLayout getRefreshLayout(BillRecordListFragment a) {
		return a.refreshLayout;
	}

	public static BillListAdapter getAdapter(BillRecordListFragment a) {
		return a.adapter;
	}

	public static ThrottledClickListener getItemListener(
			BillRecordListFragment a) {
		return a.itemListener;
	}

	public static TransListLoader getLoader(BillRecordListFragment a) {
		return a.loader;
	}
}
