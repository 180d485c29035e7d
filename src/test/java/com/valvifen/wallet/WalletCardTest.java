package com.valvifen.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;
import com.valvifen.wallet.account.mybankcard.QPWalletUnbindBankCardActivity;
import com.valvifen.wallet.account.pwd.VerifyPwdFragment;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ViewIdRes;
import unnamed.ViewIds;
import unnamed.ViewState;
import unnamed.WidgetIds;

/** J5 bank cards: a new user adds a debit and a credit card through the form; both unbound again. */
@RunWith(RobolectricTestRunner.class)
public class WalletCardTest extends WalletHarness {

	static ViewGroup list(QPWalletManagerBankCardActivity cards, int list) {
		return (ViewGroup) cards.findViewById(list);
	}

	/** Add card (pay password once there is one), then the bind-card pages; returns the SMS code page. */
	QPWalletPayCaptchaActivity addCard(QPWalletManagerBankCardActivity cards, String cardNo, Object... fields) {
		tap(cards, ViewIds.qpwallet_panel_addcard);
		VerifyPwdFragment verify = QPWalletManagerBankCardActivity.getCardFragment(cards);
		if (verify != null) {
			await(() -> VerifyPwdFragment.getPasswordInput(verify) != null);
			typePassword(VerifyPwdFragment.getPasswordInput(verify), "135790");
		}
		return cardForm(cardNo, fields);
	}

	@Test
	public void addsDebitAndCreditCardsAndUnbindsThem() {
		QPWalletManagerBankCardActivity cards = fromMenu(R.id.qpay_menu_bankcard,
				QPWalletManagerBankCardActivity.class);
		await(() -> QPWalletManagerBankCardActivity.getStateLayout(cards).getState() == ViewState.NORMAL);
		QPWalletPayCaptchaActivity captcha = addCard(cards, "6222020200998877665",
				WidgetIds.qpay_accname, "张三", WidgetIds.qpay_idno, "110101199003071233",
				WidgetIds.qpay_cardphone, PHONE);
		String code = server.lastSms(PHONE);
		type(captcha, ViewIdRes.vcode, code.equals("000000") ? "111111" : "000000");
		tap(captcha, ViewIdRes.submit);
		awaitToast("短信验证码错误");
		type(captcha, ViewIdRes.vcode, code);
		tapAgain(captcha.findViewById(ViewIdRes.submit));
		newPayPassword("135790");
		await(() -> list(cards, ViewIds.qpwallet_linearA).getChildCount() == 1);

		captcha = addCard(cards, "4367420012345678", WidgetIds.qpay_cardphone, PHONE,
				WidgetIds.qpay_cardexpire, "1230", WidgetIds.qpay_cvv2, "123");
		type(captcha, ViewIdRes.vcode, server.lastSms(PHONE));
		tap(captcha, ViewIdRes.submit);
		await(() -> list(cards, ViewIds.qpwallet_linearB).getChildCount() == 1);
		assertEquals("储蓄卡", text(cards, ViewIds.qpwallet_cardbar));
		assertEquals("信用卡", text(cards, ViewIds.qpwallet_bankcard_bar));
		assertEquals(View.VISIBLE, cards.findViewById(ViewIds.qpwallet_bankcard_bar).getVisibility());
		assertEquals("6222020200998877665", account.cards.get(0).cardNo);
		assertEquals("4367420012345678", account.cards.get(1).cardNo);

		tap(list(cards, ViewIds.qpwallet_linearA).getChildAt(0));
		QPWalletUnbindBankCardActivity cardPage = next(QPWalletUnbindBankCardActivity.class);
		tap(cardPage, ViewIds.qpwallet_back_btn);
		tapDialog(false);
		await(cardPage::isFinishing);
		shadowOf(cards).receiveResult(cardPage.getIntent(), shadowOf(cardPage).getResultCode(), null);
		tap(list(cards, ViewIds.qpwallet_linearB).getChildAt(0));
		tapDialog(false);
		await(() -> list(cards, ViewIds.qpwallet_linearA).getChildCount()
				+ list(cards, ViewIds.qpwallet_linearB).getChildCount() == 0);
		assertEquals(0, account.cards.size());
	}

	/** The card list, recreated while the card's page was open, gets the unbind result before its cards load. */
	@Test
	public void unbindResultReachesARecreatedListBeforeItsCardsLoad() {
		account.addCard("6222020200998877665", PHONE);
		QPWalletManagerBankCardActivity cards = fromMenu(R.id.qpay_menu_bankcard,
				QPWalletManagerBankCardActivity.class);
		await(() -> list(cards, ViewIds.qpwallet_linearA).getChildCount() == 1);
		tap(list(cards, ViewIds.qpwallet_linearA).getChildAt(0));
		QPWalletUnbindBankCardActivity cardPage = next(QPWalletUnbindBankCardActivity.class);
		tap(cardPage, ViewIds.qpwallet_back_btn);
		tapDialog(false);
		await(cardPage::isFinishing);
		QPWalletManagerBankCardActivity recreated;
		synchronized (server) { // the server answers the reload only after the result came
			recreated = Robolectric.buildActivity(QPWalletManagerBankCardActivity.class, cards.getIntent()).setup().get();
			shadowOf(recreated).receiveResult(cardPage.getIntent(), shadowOf(cardPage).getResultCode(), null);
		}
		await(() -> QPWalletManagerBankCardActivity.getStateLayout(recreated).getState() == ViewState.NORMAL);
		assertEquals(0, list(recreated, ViewIds.qpwallet_linearA).getChildCount());
	}
}
