/*
 * Shows the limits of the bank card passed in under "model" and offers the unbind step. Limits are
 * divided by 100 with integer division. The layout depends on whether the day limit equals the
 * month limit. The confirm button's listener is built with this activity and can read the card
 * through getBankCard.
 */
package com.valvifen.wallet.account.mybankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.BankCardModel;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ThrottledClickListener;
import unnamed.UnbindPromptClick;
import unnamed.ViewIds;

public class QPWalletUnbindBankCardActivity extends QPWalletBaseActivity {

	private BankCardModel bankCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.qpwallet_unbind_card_activity);

		// The Intent must carry a "model" extra, or getExtras() is null and onCreate fails.
		bankCard = (BankCardModel) getIntent().getExtras().getSerializable(
				"model");

		((QPWalletTitleBarLayout) findViewById(ViewIds.qpwallet_titlebar_layout))
				.setTitle(getString(StringIds.qpwallet_mybankcard_title));

		((TextView) findViewById(ViewIds.qpwallet_single_amount)).setText(""
				+ (bankCard.singleLimit / 100));

		// When the day and month limits match, one value is shown in the month tips text and the
		// divider and week panel are hidden. Otherwise the day panel is hidden and both limits are
		// shown. The division drops the remainder, so a limit of 12345 shows as 123.
		if (bankCard.dayLimit == bankCard.monthLimit) {
			findViewById(ViewIds.qpwallet_divider).setVisibility(View.GONE);
			findViewById(ViewIds.qpwallet_week_panel).setVisibility(View.GONE);
			((TextView) findViewById(ViewIds.qpwallet_single_month_amount_tips_text))
					.setText("" + (bankCard.dayLimit / 100));
		} else {
			findViewById(ViewIds.qpwallet_day_panel).setVisibility(View.GONE);

			((TextView) findViewById(ViewIds.qpwallet_single_day_amount)).setText(""
					+ (bankCard.dayLimit / 100));
			((TextView) findViewById(ViewIds.qpwallet_single_month_amount)).setText(""
					+ (bankCard.monthLimit / 100));
		}

		// The listener attached here is the UnbindPromptClick field, which already exists because
		// field initializers run before onCreate.
		findViewById(ViewIds.qpwallet_back_btn).setOnClickListener(
				confirmListener);
	}

	private ThrottledClickListener confirmListener = new UnbindPromptClick(this);
	
	public static BankCardModel getBankCard(QPWalletUnbindBankCardActivity a) {
		return a.bankCard;
	}

}
