/*
 * Hosts FindFragment as a child fragment inside its own layout. It creates the child once on
 * demand and forwards activity results, resume and visibility hints to it. Before addFindFragment
 * succeeds, these forwarded calls are dropped.
 */
package com.qihoo.freewifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wifi.wn.R;

/**
 * 在子容器中动态加载FindFragment
 */
public class LoadLobbyFragment extends Fragment{
	/**
	 * Null until addFindFragment commits, and reset to null if the commit throws.
	 */
	private FindFragment findFragment;

	public LoadLobbyFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View returnView = inflater.inflate(R.layout.load_lobby_fragment_layout, container, false);
		   
		return returnView;
	}

	/**
	 * Repeat calls are no-ops. executePendingTransactions attaches the child before returning.
	 * Commit errors are swallowed and findFragment is cleared, so a later call can retry.
	 */
	public void addFindFragment() {
		if(findFragment == null) {
			findFragment = new FindFragment();
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// The target container must be in this fragment's layout, and the tag is
			// "FindFragment".
			transaction.add(R.id.lobby_container, findFragment, FindFragment.class.getSimpleName());
			try {
				transaction.commit();
				fm.executePendingTransactions();
			} catch (Throwable e) {
				findFragment = null;
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed on by hand so the child's onActivityResult runs.
		if(findFragment != null) {
			findFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onResume() {
		super.onResume();
		if(findFragment != null) {
			findFragment.onResume();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Hints are passed on by hand because the child's setUserVisibleHint starts page and
		// template loading.
		super.setUserVisibleHint(isVisibleToUser);
		if(findFragment != null) {
			findFragment.setUserVisibleHint(isVisibleToUser);
		}
	}

	public FindFragment getFindFragment() {
		return findFragment;
	}
}
