package com.qihoo.freewifi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApItem;
import unnamed.ApListAdapter;
import unnamed.CrackResultCallback;
import unnamed.CrackWifiListener;
import unnamed.PasswordSource;
import unnamed.ShareHelper;
import unnamed.WifiConnectionManager;
import unnamed.WifiRequests;
import unnamed.WifiStateListener;

/**
 * "Dig" for free Wi-Fi: asks the server for shared passwords of the locked networks nearby (or of
 * the one network it was opened for) and marks each row as found or not free. A found network is
 * connected with a tap; finding one offers to share the news. The screen closes when Wi-Fi is
 * turned off ({@link CrackWifiListener}).
 */
public class CrackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private Button startButton;
	private ApListAdapter adapter;
	private final List<ApItem> items = new ArrayList<ApItem>();
	private final WifiStateListener wifiListener = new CrackWifiListener(this);
	private boolean cracking;

	/** Opens the screen for the locked networks nearby, or only for the given one when not null. */
	public static void start(Context context, AccessPoint accessPoint) {
		Intent intent = new Intent(context, CrackActivity.class);
		if (accessPoint != null) {
			intent.putExtra("ap", accessPoint);
		}
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crack);
		initHeader1("挖掘免费WiFi");
		listView = (ListView) findViewById(R.id.crack_list);
		startButton = (Button) findViewById(R.id.crack_start);
		startButton.setOnClickListener(this);

		AccessPoint only = getIntent().getParcelableExtra("ap");
		WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
		if (only != null) {
			items.add(new ApItem(only));
		} else if (manager != null) {
			List<AccessPoint> others = manager.getOtherList(false);
			if (others != null) {
				for (AccessPoint point : others) {
					if (!point.isNoPassword()) {
						items.add(new ApItem(point));
					}
				}
			}
		}
		adapter = new ApListAdapter(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if (manager != null) {
			manager.addListener(wifiListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
		if (manager != null) {
			manager.removeListener(wifiListener);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == startButton) {
			startCrack();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ApItem item = (ApItem) parent.getItemAtPosition(position);
		WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
		if (item != null && item.crackStatus == 2 && manager != null) {
			manager.connectWithPrompts(this, item.accessPoint);
			finish();
		}
	}

	/** Asks the server for the passwords of every row not yet found. */
	private void startCrack() {
		if (cracking) {
			return;
		}
		List<AccessPoint> points = new ArrayList<AccessPoint>();
		for (ApItem item : items) {
			if (item.crackStatus != 2) {
				item.crackStatus = 1;
				points.add(item.accessPoint);
			}
		}
		if (points.isEmpty()) {
			Toast.makeText(this, "附近没有可挖掘的WiFi", Toast.LENGTH_SHORT).show();
			return;
		}
		cracking = true;
		startButton.setEnabled(false);
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		WifiRequests.uploadApList("", true, points, new CrackResultCallback(this));
	}

	/**
	 * The server's answer: passwords by lower-case BSSID, or null when the request failed (the rows
	 * then go back to waiting).
	 */
	public void onCrackResult(Map<String, String> passwords) {
		cracking = false;
		startButton.setEnabled(true);
		boolean found = false;
		for (ApItem item : items) {
			if (item.crackStatus != 1) {
				continue;
			}
			if (passwords == null) {
				item.crackStatus = 0;
				continue;
			}
			String bssid = item.accessPoint.bssid();
			String password = bssid == null ? null : passwords.get(bssid.toLowerCase());
			if (!TextUtils.isEmpty(password)) {
				item.crackStatus = 2;
				item.accessPoint.setPassword(password, PasswordSource.CRACK);
				item.accessPoint.setShared(true);
				found = true;
			} else {
				item.crackStatus = 3;
			}
		}
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		if (passwords == null) {
			Toast.makeText(this, "网络异常，请检查后重试", Toast.LENGTH_SHORT).show();
		} else if (found) {
			ShareHelper.getInstance().openShareDialog(this);
		}
	}
}
