/*
 * Lists the user's bound bank cards in two groups and handles binding new cards. onCreate builds a
 * UserInfoFetcher and initViews calls loadBindCards, which passes BankCardCallback. Outside code
 * then stores the result with setCardInfo and draws it with callRenderCards. Binding a new card
 * opens the card-number screen after onTokenVerified. It also registers BindBankcardReceiver,
 * which shows a toast and reloads the cards when a success broadcast arrives. A password fragment
 * can be shown in container; the back key or a verified token removes it. The static methods give
 * outside code access to the private state and steps.
 */
package com.valvifen.wallet.account.mybankcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.account.pwd.VerifyPwdFragment;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.view.QPWalletBindBankCardView;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.AccountInfoModel;
import unnamed.BankCardCallback;
import unnamed.BankCardModel;
import unnamed.BackClick;
import unnamed.CardNoFormatter;
import unnamed.CardPanelClick;
import unnamed.ConfirmUnbindClick;
import unnamed.DeleteCardClick;
import unnamed.IntentActions;
import unnamed.LayoutIds;
import unnamed.ResultKeys;
import unnamed.SelectCardClick;
import unnamed.StringIds;
import unnamed.TokenCallback;
import unnamed.UserInfoFetcher;
import unnamed.UserInfoListener;
import unnamed.ViewIds;

public class QPWalletManagerBankCardActivity extends QPWalletBaseActivity
		implements TokenCallback {
	private UserInfoFetcher presenter;

	private QPWalletStateViewLayout stateLayout;

	private FrameLayout container;

	/**
	 * Stays null until setCardInfo is called. bindNewCard and renderCards read it without checking
	 * for null, and onActivityResult skips its work while it is null.
	 */
	private AccountInfoModel cardInfo;

	private UserInfoListener presenterCallback = new BankCardCallback(
			this);

	private VerifyPwdFragment cardFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new UserInfoFetcher(this);

		initViews();
	}

	private void initViews() {

		setContentView(LayoutIds.qpwallet_activity_manager_bankcard);

		((QPWalletTitleBarLayout) findViewById(ViewIds.qpwallet_titlebar_layout))
				.setTitle(getString(StringIds.qpwallet_mybankcard_title));

		container = (FrameLayout) findViewById(ViewIds.qpwallet_container);

		stateLayout = (QPWalletStateViewLayout) findViewById(ViewIds.qpwallet_state_view);

		
		loadBindCards();
	}

	private void bindNewCard() {
		// The receiver is created and registered only on the first bind attempt, so repeated
		// attempts do not register it again. onDestroy unregisters it.
		if (bindBankcardReceiver == null) {

			IntentFilter filter = new IntentFilter();
			filter.addAction(IntentActions.withdrawAction);
			bindBankcardReceiver = new BindBankcardReceiver(this);
			registerOwnReceiver(bindBankcardReceiver, filter);
		}
		// Reads cardInfo.hasMobilePassword, so this needs loaded card info.
		Intent intent = QPWalletCheckCardNoActivity.createBindCardIntent(QPWalletManagerBankCardActivity.this, 1, 0, cardInfo.hasMobilePassword, false);
        startActivity(intent);
	}

	private BindBankcardReceiver bindBankcardReceiver;

	private void renderCards() {

		stateLayout.showNormal();

		/*
		 * 绑定银行卡
		 */
		LinearLayout addCardLayout = (LinearLayout) findViewById(ViewIds.qpwallet_panel_addcard);
		// Hiding the panel does not remove its click listener, which is still set on the next
		// line.
		if(!cardInfo.allowBindCard) {
			addCardLayout.setVisibility(View.GONE);
		}
		addCardLayout.setOnClickListener(new CardPanelClick(this));

		/*
		 * 银行卡列表
		 */

		LinearLayout tlinearB = (LinearLayout) findViewById(ViewIds.qpwallet_linearB);
		LinearLayout tlinearA = (LinearLayout) findViewById(ViewIds.qpwallet_linearA);

		// Clearing both lists first lets renderCards run again, for example after an unbind or a
		// reload, without adding duplicate rows.
		tlinearB.removeAllViews();
		tlinearA.removeAllViews();

		if (cardInfo.bindCardList.cardsB.isEmpty()) {
			findViewById(ViewIds.qpwallet_bankcard_bar).setVisibility(View.GONE);
		} else {
			findViewById(ViewIds.qpwallet_bankcard_bar).setVisibility(View.VISIBLE);
		}

		if (cardInfo.bindCardList.cardsA.isEmpty()) {
			findViewById(ViewIds.qpwallet_cardbar).setVisibility(View.GONE);
		} else {
			findViewById(ViewIds.qpwallet_cardbar).setVisibility(View.VISIBLE);
		}
		if(cardInfo.allowBindCard) {
			findViewById(ViewIds.qpwallet_notbandbank).setVisibility(View.GONE);
		} else {
			findViewById(ViewIds.qpwallet_notbandbank).setVisibility(View.VISIBLE);
		}
		
		// With no cards in either group the tip text is shown and the scroll view is not stretched
		// to fill the screen. With at least one card the text is cleared and fillViewport is set
		// to true.
		if (cardInfo.bindCardList.cardsB.isEmpty()
				&& cardInfo.bindCardList.cardsA.isEmpty()) {
			((TextView) findViewById(ViewIds.qpwallet_notbandbank))
					.setText(StringIds.qpwallet_bankcard_manager_nocard_tip);
			((ScrollView) findViewById(ViewIds.qpwallet_all_contents)).setFillViewport(false);
		} else {
			((TextView) findViewById(ViewIds.qpwallet_notbandbank))
			.setText("");
			((ScrollView) findViewById(ViewIds.qpwallet_all_contents)).setFillViewport(true);
		}

		for (int i = 0; i < cardInfo.bindCardList.cardsA.size(); i++) {

			BankCardModel card = cardInfo.bindCardList.cardsA.get(i);

			QPWalletBindBankCardView item = new QPWalletBindBankCardView(
					QPWalletManagerBankCardActivity.this);
			item.bind(card);
			// The state depends on where the card sits in the group. A single card gets 1, the
			// first gets 2, the last gets 4 and any other gets 3. Three cards therefore get 2, 3
			// and 4, and two cards get 2 and 4.
			if (cardInfo.bindCardList.cardsA.size() == 1) {
				item.setLayoutState(1);
			} else if (i == 0) {
				item.setLayoutState(2);
			} else if (i == cardInfo.bindCardList.cardsA.size() - 1) {
				item.setLayoutState(4);
			} else {
				item.setLayoutState(3);
			}
			item.setActionState(1);

			// Cards in cardsA get SelectCardClick, while cards in cardsB below get
			// DeleteCardClick. Apart from that the two loops are the same.
			item.setOnClickListener(new SelectCardClick(this, card));

			// Each row is the full width and 62 dp tall.
			tlinearA.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					CardNoFormatter.dipToPx(this, 62)));
		}

		for (int i = 0; i < cardInfo.bindCardList.cardsB.size(); i++) {

			BankCardModel card = cardInfo.bindCardList.cardsB.get(i);

			QPWalletBindBankCardView item = new QPWalletBindBankCardView(
					QPWalletManagerBankCardActivity.this);
			item.bind(card);
			if (cardInfo.bindCardList.cardsB.size() == 1) {
				item.setLayoutState(1);
			} else if (i == 0) {
				item.setLayoutState(2);
			} else if (i == cardInfo.bindCardList.cardsB.size() - 1) {
				item.setLayoutState(4);
			} else {
				item.setLayoutState(3);
			}
			item.setActionState(1);

			item.setOnClickListener(new DeleteCardClick(this, card));

			tlinearB.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					CardNoFormatter.dipToPx(this, 62)));
		}
	}

	private void loadBindCards() {
		// The state view stays in loading until renderCards calls showNormal.
		stateLayout.showLoading();
		presenter.fetchUserInfo("2", presenterCallback, "bindpay_cards");
	}
	
	/**
	 * Commits the removal only if a fragment is held, but always clears the field and hides
	 * container. This lets handleKeyDown use the container's visibility to tell whether the
	 * fragment is open.
	 */
	private void removeCardFragment() {
		if (cardFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(cardFragment)
					.commit();
		}
		cardFragment = null;
		container.setVisibility(View.GONE);
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here, not auto-repeats. It is consumed while
		// container is visible, and otherwise passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (container != null
					&& container.getVisibility() == View.VISIBLE) {
				removeCardFragment();
				return true;
			}
		}
		return super.handleKeyDown(keyCode, event);
	}

	@Override
	public void onTokenVerified(String token) {

		// The bind screen is started before the password fragment is removed.
		bindNewCard();

		removeCardFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (bindBankcardReceiver != null) {
			unregisterReceiver(bindBankcardReceiver);
			bindBankcardReceiver = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cards not loaded yet (the page was recreated): their load brings them as they now are.
		if (cardInfo == null) {
			return;
		}
		// resultCode is passed to removeCards as the argument, and the list is then drawn again
		// from the cards that remain.
		cardInfo.bindCardList.removeCards(resultCode);

		renderCards();
	}
	
	private void showUnbindConfirm(BankCardModel model) {
		showConfirmDialog(getString(StringIds.qpwallet_remove_card_title), true,
				getString(StringIds.qpwallet_remove_card_content),
				"",
				new ConfirmUnbindClick(this, model),
				getString(StringIds.qpwallet_common_cancel),
				new BackClick(this));
	}

	public static QPWalletStateViewLayout getStateLayout(
			QPWalletManagerBankCardActivity a) {
		return a.stateLayout;
	}

	public static void setCardInfo(QPWalletManagerBankCardActivity a, AccountInfoModel cardInfo) {
		a.cardInfo = cardInfo;
	}

	public static void callShowUnbindConfirm(
			QPWalletManagerBankCardActivity a, BankCardModel model) {
		a.showUnbindConfirm(model);
	}

	public static void setCardFragment(QPWalletManagerBankCardActivity a, VerifyPwdFragment cardFragment) {
		a.cardFragment = cardFragment;
	}

	public static void callLoadCards(QPWalletManagerBankCardActivity a) {
		a.loadBindCards();
	}

	public static void callRenderCards(QPWalletManagerBankCardActivity a) {
		a.renderCards();
	}

	public static AccountInfoModel getCardInfo(QPWalletManagerBankCardActivity a) {
		return a.cardInfo;
	}

	public static VerifyPwdFragment getCardFragment(QPWalletManagerBankCardActivity a) {
		return a.cardFragment;
	}

	public static FrameLayout getContainer(QPWalletManagerBankCardActivity a) {
		return a.container;
	}

	public static void callBindNewCard(QPWalletManagerBankCardActivity a) {
		a.bindNewCard();
	}

	
	/**
	 * Holds the activity it was built with and calls that activity's static methods when a bind
	 * broadcast arrives.
	 */
	public static class BindBankcardReceiver extends BroadcastReceiver {

		final QPWalletManagerBankCardActivity activity;

		public BindBankcardReceiver(QPWalletManagerBankCardActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without KEY_SUCCESS counts as a failure.
			boolean success = intent.getBooleanExtra(ResultKeys.KEY_SUCCESS, false);
			if(success) {
				activity.showToast(activity.getApplicationContext(), "");
				// Draws the cards already held, then calls loadBindCards, which shows loading and
				// fetches the list again.
				QPWalletManagerBankCardActivity.callRenderCards(activity);
				QPWalletManagerBankCardActivity.callLoadCards(activity);
			} else {
				String errorMsg = intent.getStringExtra(ResultKeys.KEY_ERROR_MSG);
				// A missing or empty error message is replaced with an empty string before the
				// toast.
				if(TextUtils.isEmpty(errorMsg)) {
					errorMsg = "";
				}
				activity.showToast(activity.getApplicationContext(), errorMsg);
			}
		}
	}
}
