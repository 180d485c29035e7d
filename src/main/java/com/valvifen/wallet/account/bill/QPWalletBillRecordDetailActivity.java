/*
 * Shows the details of one bill record passed in through the Intent. onCreate reads the record,
 * initViews shows the loading state and requestDetail sends a signed request with the record's
 * billId. Its BillRecordDetailCallback is built with this activity. The static methods let outside
 * code store the result with setRecordDetail, render it with callRenderDetail, reach the state
 * layout or resend the request. renderDetail uses recordDetail, so it must only run after
 * setRecordDetail has stored a result.
 */
package com.valvifen.wallet.account.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import java.util.List;

import unnamed.BillDetail;
import unnamed.BillRecord;
import unnamed.BillRecordDetailCallback;
import unnamed.ButtonDrawables;
import unnamed.CardNoFormatter;
import unnamed.ColorIds;
import unnamed.KeyValueItem;
import unnamed.DimenIds;
import unnamed.LayoutIds;
import unnamed.RequestParams;
import unnamed.SignedHttpRequest;
import unnamed.StringIds;
import unnamed.ViewIds;

public class QPWalletBillRecordDetailActivity  extends QPWalletBaseActivity {

	/**
	 * The record is stored under the key "item", which onCreate reads back with getSerializable.
	 * Starting this activity without that extra leaves getExtras() null and onCreate fails.
	 */
	public static Intent newIntent(Context context, BillRecord item) {
		Intent intent = new Intent(context, QPWalletBillRecordDetailActivity.class);
		intent.putExtra("item", item);
		return intent;
	}

	private BillRecord billRecord;

	private QPWalletStateViewLayout stateLayout;

	private void initViews() {

		(((QPWalletTitleBarLayout) findViewById(ViewIds.qpwallet_titlebar_layout)))
				.setTitle(getString(StringIds.qpwallet_billtitle));

		stateLayout = (QPWalletStateViewLayout) findViewById(ViewIds.qpwallet_state_view);

		requestDetail();
	}

	/**
	 * Stays null until setRecordDetail is called, and every line of renderDetail uses it.
	 */
	private BillDetail recordDetail;

	private void renderDetail() {

		View statusView = findViewById(ViewIds.qpwallet_status_view);

		int width = getResources().getDimensionPixelSize(DimenIds.qpwallet_middle_text_view_height);
		int size = getResources().getDimensionPixelSize(DimenIds.qpwallet_xnormal_text_size);

		// A finished record gets a check mark in the highlight color, and an unfinished one gets a
		// cross in grey. width / 10 is the third argument, so a 50 px dimension gives 5.
		statusView.setBackgroundDrawable(!this.recordDetail.isNotFinished() ? 
				ButtonDrawables.createRadioCheck(width, size, width / 10, getResources().getColor(ColorIds.MYQH0))
				: ButtonDrawables.createRadioCross(width, size, width / 10, Color.parseColor("#acacac")));

		((TextView) findViewById(ViewIds.qpwallet_trade_title)).setText(recordDetail.transTitle);
		((TextView) findViewById(ViewIds.qpwallet_trade_status)).setText(recordDetail.notifyTime);

		((TextView) findViewById(ViewIds.qpwallet_trade_money_title)).setText(recordDetail.feeTitle);
		((TextView) findViewById(ViewIds.qpwallet_trade_money)).setText(QPWalletUtil.formatAmount(recordDetail.fee) + "");


		LinearLayout rootCtn = (LinearLayout) findViewById(ViewIds.qpwallet_detail_list);
		// Each key/value pair becomes one horizontal row. The label has a fixed width of 75 dp, so
		// values in every row start at the same x position. Rows are added to rootCtn below
		// whatever it already holds.
		for (KeyValueItem item : (List<KeyValueItem>) recordDetail.details) {
			LinearLayout lv = new LinearLayout(this);

			TextView label = new TextView(this);
			label.setText(item.label);
			label.setTextColor(getResources().getColor(ColorIds.MYBK2));
			label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			lv.addView(label, new LinearLayout.LayoutParams(
					CardNoFormatter.dipToPx(this, 75), LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView value = new TextView(this);
			value.setText(item.value);
			value.setTextColor(getResources().getColor(ColorIds.MYBK1));
			value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			lv.addView(value, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Adds a 15 dp gap above each row, including the first one.
			lp.topMargin = CardNoFormatter.dipToPx(this, 15);

			rootCtn.addView(lv, lp);
		}

	}

	private void requestDetail() {

		// Shows the loading state before the request is sent. The callback is responsible for
		// leaving that state.
		stateLayout.showLoading();

		RequestParams params = new RequestParams();
		// Only the record's billId is sent, so billRecord must have been read in onCreate before
		// initViews calls this method.
		params.put("id", billRecord.billId);
		new SignedHttpRequest(this).sendRequest("https://api.wallet.example/mpack/getTransDetail/platform/YOUR_PLATFORM_ID", params, new BillRecordDetailCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.qpwallet_detail_record_activity);

		// This must come before initViews, because requestDetail reads billRecord.billId.
		billRecord = (BillRecord) getIntent().getExtras().getSerializable("item");

		initViews();
	}

	public static QPWalletStateViewLayout getStateLayout(
			QPWalletBillRecordDetailActivity a) {
		return a.stateLayout;
	}

	public static void setRecordDetail(
			QPWalletBillRecordDetailActivity a, BillDetail recordDetail) {
		a.recordDetail = recordDetail;
	}

	public static void callRenderDetail(
			QPWalletBillRecordDetailActivity a) {
		a.renderDetail();
	}

	public static void callRequestDetail(
			QPWalletBillRecordDetailActivity a) {
		a.requestDetail();
	}
}
