/*
 * Builds the settings list in code: one main switch row, ten option switch rows each tied to one
 * preference key, and two time rows for the do-not-disturb start and end. Every change is written
 * straight to HongbaoPrefs, and refresh reads all values back into the rows. Turning the main
 * switch on happens at once, while turning it off goes through a CommonDialog. While the main
 * switch is off, the option rows are disabled but keep their stored values.
 */
package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.freewifi.activity.BaseActivity;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonDialog;
import unnamed.DismissClickListener;
import unnamed.HongbaoPrefs;
import unnamed.IntTripleCallback;
import unnamed.OnCheckedChangedListener;
import unnamed.SwitchOnClickListener;
import unnamed.TimePickerDialog;

/**
 * Settings of the red-packet helper: the main switch (switching it off asks first), which apps
 * to watch, how to tell the user, and the do-not-disturb hours.
 */
public class HongbaoSettings extends BaseActivity {

	/**
	 * CloseHongbaoDialogActivity writes this same key, and EnvelopeModule reads it with a default
	 * of true.
	 */
	static final String KEY_FUNCTION = "hongbao_function_switch";
	static final String KEY_UNDISTURB_START = "hongbao_undisturb_time_notify_start";
	static final String KEY_UNDISTURB_END = "hongbao_undisturb_time_notify_end";

	/** The confirmation shown before the helper is switched off. */
	public CommonDialog dialog;

	private MyCommonListRowSwitcher functionRow;
	/**
	 * rows and rowKeys are parallel lists: the row at index i shows the key at index i.
	 * addSwitchRow appends to both together, and refresh depends on that pairing.
	 */
	private final List<MyCommonListRowSwitcher> rows = new ArrayList<MyCommonListRowSwitcher>();
	private final List<String> rowKeys = new ArrayList<String>();
	private MyCommonListRowSwitcher startRow;
	private MyCommonListRowSwitcher endRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core6b_hongbao_settings);
		initHeader1(getString(R.string.core6b_hongbao_settings));
		HongbaoPrefs.initDefaults(this);
		LinearLayout list = (LinearLayout) findViewById(R.id.core6b_hongbao_settings_list);

		functionRow = new MyCommonListRowSwitcher(this, getString(R.string.core6b_hongbao_switch_function));
		functionRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFunctionClicked();
			}
		});
		list.addView(functionRow);

		addSwitchRow(list, R.string.core6b_hongbao_switch_notify, "hongbao_notify_switch");
		addSwitchRow(list, R.string.core6b_hongbao_switch_wechat, "hongbao_wechat_notify_switch");
		addSwitchRow(list, R.string.core6b_hongbao_switch_qq, "hongbao_qq_notify_switch");
		addSwitchRow(list, R.string.core6b_hongbao_switch_alipay, "hongbao_alipay_notify_switch");
		addSwitchRow(list, R.string.core6b_hongbao_switch_weibo, "hongbao_sina_weibo_notify_switch");
		addSwitchRow(list, R.string.core6b_hongbao_switch_appstore, "hongbao_qihoo_appstore_notify_switch");
		addSwitchRow(list, R.string.core6b_hongbao_switch_fast, "hongbao_fast_notify_switch");
		addSwitchRow(list, R.string.core6b_hongbao_switch_lock, "hongbao_screen_lock_notify_switch");
		addSwitchRow(list, R.string.core6b_hongbao_switch_voice, "hongbao_voice_notify_switch");
		addSwitchRow(list, R.string.core6b_hongbao_switch_undisturb, "hongbao_undisturb_time_notify_switch");
		startRow = addTimeRow(list, R.string.core6b_hongbao_undisturb_start, KEY_UNDISTURB_START);
		endRow = addTimeRow(list, R.string.core6b_hongbao_undisturb_end, KEY_UNDISTURB_END);
		// refresh dereferences functionRow, startRow and endRow, so it must run after every row
		// has been created.
		refresh(this);
	}

	private void addSwitchRow(LinearLayout list, int title, final String key) {
		MyCommonListRowSwitcher row = new MyCommonListRowSwitcher(this, getString(title));
		row.setOnCheckedChangedListener(new OnCheckedChangedListener() {
			@Override
			public void onCheckedChanged(View v, boolean checked) {
				HongbaoPrefs.putBoolean(HongbaoSettings.this, key, checked);
			}
		});
		rows.add(row);
		rowKeys.add(key);
		list.addView(row);
	}

	private MyCommonListRowSwitcher addTimeRow(LinearLayout list, final int title, final String key) {
		MyCommonListRowSwitcher row = new MyCommonListRowSwitcher(this, getString(title));
		// Time rows hide their switch and open a picker on click instead. The instanceof check
		// skips the hiding when the checkable item is not a View.
		if (row.getCheckableItem() instanceof View) {
			((View) row.getCheckableItem()).setVisibility(View.GONE);
		}
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker(title, key);
			}
		});
		list.addView(row);
		return row;
	}

	private void showTimePicker(int title, final String key) {
		TimePickerDialog picker = new TimePickerDialog(this, title);
		// With nothing saved, the picker opens at 0:00.
		String[] parts = HongbaoPrefs.getString(this, key, "0:00").split(":");
		// A value with no colon or with non-numeric parts throws, and the catch falls back to
		// 0:00.
		try {
			picker.setTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		} catch (Exception e) {
			picker.setTime(0, 0);
		}
		picker.setOnTimeSetListener(new IntTripleCallback() {
			@Override
			public void apply(int hour, int minute, int second) {
				// Stores the time as H:mm with only the minute zero-padded. For example, hour 7
				// and minute 5 give "7:05", which EnvelopeModule.parseMinutes reads as 425.
				HongbaoPrefs.putString(HongbaoSettings.this, key, hour + ":" + (minute < 10 ? "0" : "") + minute);
				// Re-reads the preferences so the row summary shows the newly saved time.
				refresh(HongbaoSettings.this);
			}
		});
		picker.show();
	}

	/**
	 * Switching on happens at once; switching off asks first.
	 */
	void onFunctionClicked() {
		// A missing key counts as on, so the first tap on a fresh install asks before switching
		// off.
		if (HongbaoPrefs.getBoolean(this, KEY_FUNCTION, true)) {
			dialog = new CommonDialog(this, getString(R.string.core6b_hongbao_switch_function),
					getString(R.string.core6b_hongbao_close_question));
			dialog.setLeftButton(getString(android.R.string.cancel), new DismissClickListener(this));
			dialog.setRightButton(getString(R.string.core6b_hongbao_close_ok), new SwitchOnClickListener(this));
			dialog.show();
		} else {
			// Reached only when the switch is off. getSwitch returns the negated stored value,
			// true here, so this stores on.
			saveSwitch(this, getSwitch(this), KEY_FUNCTION);
			refresh(this);
		}
	}

	/**
	 * The value the main switch takes when it is flipped now.
	 */
	public static boolean getSwitch(HongbaoSettings s) {
		// A stored false gives true, and a stored or missing true gives false.
		return !HongbaoPrefs.getBoolean(s, KEY_FUNCTION, true);
	}

	public static void saveSwitch(HongbaoSettings s, boolean value, String key) {
		HongbaoPrefs.putBoolean(s, key, value);
	}

	/**
	 * Shows the saved values in the rows.
	 */
	public static void refresh(HongbaoSettings s) {
		boolean on = HongbaoPrefs.getBoolean(s, KEY_FUNCTION, true);
		s.functionRow.setChecked(on);
		for (int i = 0; i < s.rows.size(); i++) {
			MyCommonListRowSwitcher row = s.rows.get(i);
			// Missing keys read as true, so every option row starts checked.
			row.setChecked(HongbaoPrefs.getBoolean(s, s.rowKeys.get(i), true));
			row.setEnabled(on);
		}
		// The defaults 1:00 and 7:00 match the ones EnvelopeModule.isUndisturbTime uses.
		s.startRow.setSummary(HongbaoPrefs.getString(s, KEY_UNDISTURB_START, "1:00"));
		s.endRow.setSummary(HongbaoPrefs.getString(s, KEY_UNDISTURB_END, "7:00"));
	}
}
