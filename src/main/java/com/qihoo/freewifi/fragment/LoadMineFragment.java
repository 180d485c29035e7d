/*
 * Wraps MineFragment as a child fragment inside this fragment's layout. addMineFragment creates
 * the child once and executes the transaction immediately. onActivityResult, onResume and
 * visibility hints are passed to the child only after it exists. Unlike the lobby wrapper,
 * exceptions from commit or execute reach the caller.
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
 * 在子容器中动态加载MineFragment
 */
public class LoadMineFragment extends Fragment {
	private MineFragment mineFragment;
	
	public LoadMineFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View returnView = inflater.inflate(R.layout.load_mine_fragment_layout, container, false);
		
		return returnView;
	}
	
	public void addMineFragment() {
		// The null check keeps repeated calls from adding a second child.
		if(mineFragment == null) {
			mineFragment = new MineFragment();
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(R.id.mine_container, mineFragment, MineFragment.class.getSimpleName());
			transaction.commit();
			// Forces the add to complete now, so getMineFragment returns an attached fragment.
			fm.executePendingTransactions();
		}
	}
	
	public MineFragment getMineFragment() {
		return mineFragment;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mineFragment != null) {
			mineFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onResume() {
		super.onResume();
		if(mineFragment != null) {
			// Calls the child's onResume directly each time this fragment resumes.
			mineFragment.onResume();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(mineFragment != null) {
			mineFragment.setUserVisibleHint(isVisibleToUser);
		}
	}
}
