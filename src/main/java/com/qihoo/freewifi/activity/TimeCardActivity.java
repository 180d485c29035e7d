/*
 * Shows the remaining time-card balance as hours and minutes, along with the used time, a
 * struck-through money figure and a wave view, and offers two help entries. onCreate fills the
 * views once and registers a TimeCardAccountListener that can refresh them later through the
 * static refreshViews; onDestroy unregisters it. WaveLayoutListener reaches the wave view through
 * getWaveView.
 */
package com.qihoo.freewifi.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.view.WaveView;
import com.qihoo.freewifi.widget.MineItemView;
import com.wifi.wn.R;

import java.text.DecimalFormat;

import unnamed.AccountManager;
import unnamed.LobbyInfoManager;
import unnamed.StatReporter;
import unnamed.TimeCardAccountListener;
import unnamed.TimeCardUtils;
import unnamed.WaveLayoutListener;

public class TimeCardActivity extends BaseActivity implements View.OnClickListener {
	private WaveView waveView;
	private TextView usedText;
	private TextView leftHoursText;
	private TextView leftMinutesText;
	private TextView moneyText;
	private int usedTime = 0;
	
	private MineItemView exchangeHelpItem;
	private MineItemView freeHelpItem;
	private TimeCardAccountListener accountListener;

	// Accessors used by the account and layout listeners.
	public static void refreshViews(TimeCardActivity activity) {
		activity.updateViews();
	}

	public static WaveView getWaveView(TimeCardActivity activity) {
		return activity.waveView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timecard_layout);
		initHeader1(getString(R.string.my_timer_card));
		waveView = (WaveView)findViewById(R.id.waveView);
		usedText = (TextView)findViewById(R.id.tv_used);
		leftHoursText = (TextView)findViewById(R.id.tv_lefttime1);
		leftMinutesText = (TextView)findViewById(R.id.tv_lefttime2);
		
		moneyText = (TextView)findViewById(R.id.tv_money);
		// Fills the views once from the current account data before the listener is registered.
		updateViews();
		loadCardInfo();
		
		exchangeHelpItem = (MineItemView)findViewById(R.id.timecard_help1);
		exchangeHelpItem.setOnClickListener(this);
		exchangeHelpItem.setIcon(R.drawable.icon_timecard_help1);
		exchangeHelpItem.setTitle("兑换时长");
		
		freeHelpItem = (MineItemView)findViewById(R.id.timecard_help2);
		freeHelpItem.setOnClickListener(this);
		freeHelpItem.setIcon(R.drawable.icon_timecard_help2);
		freeHelpItem.setTitle("什么是免费时长?");
		
		// Adds strike-through on top of the existing paint flags.
		moneyText.setPaintFlags(moneyText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
	private void loadCardInfo() {
		// Kept in a field so onDestroy removes the same instance.
		accountListener = new TimeCardAccountListener(this);
		AccountManager.getInstance().addAccountListener(accountListener);
	}

	@Override
	protected void onDestroy() {
		AccountManager.getInstance().removeAccountListener(accountListener);
		super.onDestroy();
	}
	
	private void updateViews() {
		long totalMinutes = TimeCardUtils.getRemainMinutes();
		// The cast applies to totalMinutes before the division; e.g. 135 minutes give 2 hours and
		// 15 minutes.
		int left2 = (int)totalMinutes/60;
		int left3 = (int)totalMinutes%60;
		usedText.setText(TimeCardUtils.usedTimeSpannable(this));
        leftHoursText.setText(left2 + "");
        leftMinutesText.setText(left3 + "");
        // Used seconds converted to hours and multiplied by 3: 5400 s give 1.5 h and 4.5, shown as
        // "4.5元" with one decimal.
        float moneyNum = (TimeCardUtils.getUsedSeconds()/3600f)*3;
        DecimalFormat df = new DecimalFormat("0.0");
        moneyText.setText(buildMoneyText(df.format(moneyNum) + "元"));
        // Each call adds another layout listener, given the whole-hour count.
        waveView.getViewTreeObserver().addOnGlobalLayoutListener(new WaveLayoutListener(this, left2));
	}
	
	private SpannableStringBuilder buildMoneyText(String text){
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// Only the 元 character is shrunk to 12dp; the caller always appends it, so indexOf finds
		// it.
		int pos = text.indexOf("元");
		builder.setSpan(new AbsoluteSizeSpan(Util.dpToPx(12, this)), pos, pos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
	}
	
	@Override
	public void onClick(View v) {
		// Compares view identity, not view IDs.
		if(v == exchangeHelpItem) {
			StatReporter.report("304", "6", "");
			LobbyInfoManager.getInstance().openExchange(this);
		} else if(v == freeHelpItem) {
			StatReporter.report("304", "7", "");
			WebActivity.show(this, "file:///android_asset/timecard_help.html", "什么是免费时长");
		}
	}
	
}
