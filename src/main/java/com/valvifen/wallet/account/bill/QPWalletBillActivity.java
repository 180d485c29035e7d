/*
 * Shows the bill screen with three tab buttons for all, income and expense. All three tabs get the
 * same rounded selector background and share one click listener. At the end of onCreate the code
 * clicks the first tab itself, so the screen opens on that tab without a tap from the user.
 */
package com.valvifen.wallet.account.bill;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.BillTabClickListener;
import unnamed.ButtonDrawables;
import unnamed.ColorIds;
import unnamed.DimenIds;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ThrottledClickListener;
import unnamed.ViewIds;

public class QPWalletBillActivity extends QPWalletBaseActivity {

	/**
	 * The tabs are public fields, so they can be read from outside this activity after onCreate
	 * has assigned them.
	 */
	public TextView tabAll;
	public TextView tabIncome;
	public TextView tabExpense;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.qpwallet_bill_activity);
		
		((QPWalletTitleBarLayout)findViewById(ViewIds.qpwallet_titlebar_layout)).setTitle(getString(StringIds.qpwallet_billtitle));
		
		tabAll = (TextView) findViewById(ViewIds.qpwallet_bill_all);
		tabIncome = (TextView) findViewById(ViewIds.qpwallet_bill_income);
		tabExpense =(TextView) findViewById(ViewIds.qpwallet_bill_expense);
		
		// One radius and one pair of normal and highlight colors are used for all three selector
		// drawables, so the tabs look the same apart from their text.
		int radius = getResources().getDimensionPixelSize(DimenIds.qpwallet_button_radius);
		int normalColor = Color.parseColor("#acacac");
		int highlightColor = getResources().getColor(ColorIds.MYQH0);
		tabAll.setBackgroundDrawable(ButtonDrawables.createSelectorDrawable(radius, normalColor, highlightColor));
		tabIncome.setBackgroundDrawable(ButtonDrawables.createSelectorDrawable(radius, normalColor, highlightColor));
		tabExpense.setBackgroundDrawable(ButtonDrawables.createSelectorDrawable(radius, normalColor, highlightColor));
		
		tabAll.setOnClickListener(tabClickListener);
		tabIncome.setOnClickListener(tabClickListener);
		tabExpense.setOnClickListener(tabClickListener);
		
		// performClick runs tabClickListener as if the user had tapped the tab. It must come after
		// the listeners are set, or nothing would respond.
		tabAll.performClick();
	}
	
	/**
	 * This field is initialized at construction, before onCreate, so it is not null when the tabs
	 * receive it.
	 */
	ThrottledClickListener tabClickListener = new BillTabClickListener(this);
}
