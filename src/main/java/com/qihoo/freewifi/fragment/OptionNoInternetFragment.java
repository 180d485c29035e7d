package com.qihoo.freewifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wifi.wn.R;

import unnamed.WifiConnectionManager;

/**
 * Option panel shown when the connected Wi-Fi has no internet access (option code 208): check
 * the connection again, or leave the network.
 */
public class OptionNoInternetFragment extends OptionBaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.option_no_internet_fragment_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.btn_retry).setOnClickListener(this);
		view.findViewById(R.id.btn_disconnect).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
		switch (v.getId()) {
			case R.id.btn_disconnect:
				if (manager != null) {
					manager.disconnect();
				}
				refresh();
				break;
			case R.id.btn_retry:
				if (manager != null) {
					manager.refreshApInfo();
				}
				refresh();
				break;
			default:
				break;
		}
	}
}
