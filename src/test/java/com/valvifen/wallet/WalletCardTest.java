package com.valvifen.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;
import com.valvifen.wallet.account.mybankcard.QPWalletUnbindBankCardActivity;
import com.valvifen.wallet.account.pwd.VerifyPwdFragment;
import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;
import com.valvifen.wallet.view.QPWalletEditText;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ViewIdRes;
import unnamed.ViewIds;
import unnamed.ViewState;
import unnamed.WidgetIds;

/** J5 bank cards: list, unbind from the card's page and from the list, add a card with SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WalletCardTest extends WalletHarness {

	static int rows(QPWalletManagerBankCardActivity cards, int list) {
		return ((ViewGroup) cards.findViewById(list)).getChildCount();
	}

	static void type(android.app.Activity page, int id, String text) {
		((QPWalletEditText) page.findViewById(id)).getInputView().setText(text);
	}

	@Test
	public void listsUnbindsAndAddsCards() {
		account.setPayPassword("135790");
		account.addCard("6222020200112233445", PHONE);
		account.addCard("4367420012345678", PHONE);
		QPWalletManagerBankCardActivity cards = fromMenu(R.id.qpay_menu_bankcard,
				QPWalletManagerBankCardActivity.class);
		await(() -> QPWalletManagerBankCardActivity.getStateLayout(cards).getState() == ViewState.NORMAL);
		assertEquals(1, rows(cards, ViewIds.qpwallet_linearA));
		assertEquals(1, rows(cards, ViewIds.qpwallet_linearB));

		tap(((ViewGroup) cards.findViewById(ViewIds.qpwallet_linearA)).getChildAt(0));
		QPWalletUnbindBankCardActivity cardPage = next(QPWalletUnbindBankCardActivity.class);
		tap(cardPage, ViewIds.qpwallet_back_btn);
		tapDialog(false);
		await(cardPage::isFinishing);
		shadowOf(cards).receiveResult(cardPage.getIntent(), shadowOf(cardPage).getResultCode(), null);
		assertEquals(0, rows(cards, ViewIds.qpwallet_linearA));

		tap(((ViewGroup) cards.findViewById(ViewIds.qpwallet_linearB)).getChildAt(0));
		tapDialog(false);
		await(() -> rows(cards, ViewIds.qpwallet_linearB) == 0);
		assertEquals(0, account.cards.size());

		tap(cards, ViewIds.qpwallet_panel_addcard);
		VerifyPwdFragment verify = QPWalletManagerBankCardActivity.getCardFragment(cards);
		await(() -> VerifyPwdFragment.getPasswordInput(verify) != null);
		typePassword(VerifyPwdFragment.getPasswordInput(verify), "135790");
		QPWalletCheckCardNoActivity checkCard = next(QPWalletCheckCardNoActivity.class);
		type(checkCard, ViewIdRes.bankno, "6222020200998877665");
		tap(checkCard, ViewIdRes.assistant);
		QPWalletBankCardPayActivity form = next(QPWalletBankCardPayActivity.class);
		type(form, WidgetIds.qpay_cardno, "6222020200998877665");
		type(form, WidgetIds.qpay_accname, "张三");
		type(form, WidgetIds.qpay_idno, "110101199003071233");
		type(form, WidgetIds.qpay_cardphone, PHONE);
		tap(form, WidgetIds.qpay_bankcard_submit);
		QPWalletPayCaptchaActivity captcha = next(QPWalletPayCaptchaActivity.class);
		type(captcha, ViewIdRes.vcode, server.lastSms(PHONE));
		tap(captcha, ViewIdRes.submit);
		await(() -> rows(cards, ViewIds.qpwallet_linearA) == 1);
		assertEquals("6222020200998877665", account.cards.get(0).cardNo);
	}
}
