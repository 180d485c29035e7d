/*
 * Shows a screen with login and disconnect buttons for an access point that still needs a login
 * step. Disconnect drops the connection and refreshes. Login picks a path from the current access
 * point: a carrier point gets a delayed ConnectAccessPointTask; a point in the shop list connects
 * with prompts or is reconnected through MainActivity; an isShangHu point may require the login
 * dialog first. Any other case, including no current point, opens an external browser.
 */
package com.qihoo.freewifi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import unnamed.WifiConnectionManager;
import unnamed.CarrierLookup;
import unnamed.UserAccount;
import unnamed.AccountManager;
import unnamed.DialogUtil;
import unnamed.ConnectAccessPointTask;
import unnamed.LoginDialogListener;
import unnamed.SharedWifiInfo;

/**
 * 此页面为登录页面
 */

public class OptionNeedLoginFragment extends OptionBaseFragment implements View.OnClickListener {

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		return inflater.inflate(R.layout.option_need_login_fragment_layout, container, false);
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.btn_login).setOnClickListener(this);
		view.findViewById(R.id.btn_disconnect).setOnClickListener(this);
	}

	@Override
	public void onClick(final android.view.View v) {
		switch(v.getId()){
		case R.id.btn_disconnect:
			WifiConnectionManager.getExistingInstance().disconnect();
			refresh();
			break;
		case R.id.btn_login:
			AccessPoint ap = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
			if (ap != null) {
				SharedWifiInfo info = ap.apInfo();
				if (CarrierLookup.isCarrier(ap.getIdentify())) {
					// A Handler created here in a click callback is bound to the main thread's
					// looper, so the task runs on the UI thread 500 ms later.
					Handler handler = new Handler();
					handler.postDelayed(new ConnectAccessPointTask(this, ap), 500);
				} else if (info != null && info.isInShopList()) {
					UserAccount account = AccountManager.getInstance()
							.loadAccount();
					// A null account, or one that has a login id, connects directly. Otherwise the
					// point is copied before disconnecting and handed to the hosting activity,
					// which must be a MainActivity or the cast throws.
					if (account == null || account.hasLoginId()) {
						WifiConnectionManager.getExistingInstance().connectWithPrompts(getActivity(), ap);
					} else{
						ap = ap.copy();
						WifiConnectionManager.getExistingInstance().disconnect();
						((MainActivity)getActivity()).connectToAccessPoint(ap);
					}
				} else if (ap.isShangHu()) {
					// The login dialog appears only when the point requires login and no user is
					// logged in; otherwise it connects with prompts.
					if (ap.getNeedLogin() && !AccountManager.getInstance().isLoggedIn()) {
						DialogUtil.showLoginDialog(getActivity(), new LoginDialogListener(this));
					} else {
						WifiConnectionManager.getExistingInstance().connectWithPrompts(getActivity(), ap);
					}
				} else {
					openBrowser();
				}
			} else {
				openBrowser();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a fixed web page with a VIEW intent. Any exception from starting it, such as no
	 * activity able to handle the intent, is caught and printed, so the tap then does nothing
	 * visible.
	 */
	private void openBrowser(){
		Uri uri = Uri.parse("http://m.haosou.com/");
		Intent it  = new Intent(Intent.ACTION_VIEW,uri);
		try{
			getActivity().startActivity(it);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

}
