package com.valvifen.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.valvifen.wallet.account.QPWalletChargeActivity;
import com.valvifen.wallet.account.pwd.NewPwdFragment;
import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;
import com.valvifen.wallet.pay.QPWalletPayResultActivity;
import com.valvifen.wallet.pay.QPWalletSetPhonePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ViewIdRes;
import unnamed.WidgetIds;

/** J2 top-up and J3 the cashier: card binding, real name, pay password, SMS code, result. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest extends WalletHarness {

	QPWalletChargeActivity charge(String yuan) {
		tap(home(), WidgetIds.widgetId9);
		QPWalletChargeActivity charge = next(QPWalletChargeActivity.class);
		type(charge, WidgetIds.widgetId70, yuan);
		return charge;
	}

	@Test
	public void chargeRequestTakesTheClientErrorPath() {
		QPWalletChargeActivity charge = charge("12");
		tap(charge, WidgetIds.widgetId4);
		awaitToast("充值暂不可用：无法解开加密的会话密钥");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(0, account.balance);
	}

	@Test
	public void topUpBindsCardSetsPasswordAndPaysAfterSmsCode() {
		QPWalletChargeActivity charge = charge("12");
		// The charge's reply as the real server gives it: a new order's token and key.
		String[] order = server.openOrder(account.qid, 1200, 2);
		QPWalletChargeActivity.getChargeTask(charge).payWithStateListener(order[0], order[1], 2,
				QPWalletChargeActivity.getChargeListener(charge));

		QPWalletPayActivity pay = next(QPWalletPayActivity.class);
		await(pay::isFinishing);
		QPWalletCheckCardNoActivity checkCard = next(QPWalletCheckCardNoActivity.class);
		type(checkCard, ViewIdRes.bankno, "6222020200112233445");
		tap(checkCard, ViewIdRes.assistant);

		QPWalletBankCardPayActivity form = next(QPWalletBankCardPayActivity.class);
		type(form, WidgetIds.qpay_accname, "张三");
		type(form, WidgetIds.qpay_idno, "110101199003071233");
		type(form, WidgetIds.qpay_cardphone, PHONE);
		((CheckBox) form.findViewById(WidgetIds.qpay_bankcard_agreement_check)).setChecked(true);
		tap(form, WidgetIds.qpay_bankcard_submit);

		QPWalletSetPhonePwdActivity setPwd = next(QPWalletSetPhonePwdActivity.class);
		NewPwdFragment newPwd = (NewPwdFragment) setPwd.getSupportFragmentManager()
				.findFragmentById(ViewIdRes.widgetId27);
		typePassword(NewPwdFragment.getPasswordInput(newPwd), "123456");
		awaitToast("支付密码不能是连续或重复的数字");
		typePassword(NewPwdFragment.getPasswordInput(newPwd), "135790");
		typePassword(NewPwdFragment.getPasswordInput(newPwd), "135790");
		tap(NewPwdFragment.getConfirmButton(newPwd));

		QPWalletPayCaptchaActivity captcha = next(QPWalletPayCaptchaActivity.class);
		type(captcha, ViewIdRes.vcode, server.lastSms(PHONE));
		tap(captcha, ViewIdRes.submit);
		await(() -> account.cards.size() == 1);
		assertTrue(account.checkPayPassword("135790"));
		assertEquals("张三", account.realName);

		// The bank has not paid: status queries find the order unpaid and the page waits.
		awaitPassing(() -> server.statusQueries(order[0]) > 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		server.markPaid(order[0]);
		awaitPassing(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		QPWalletPayResultActivity result = next(QPWalletPayResultActivity.class);
		assertEquals("12.00元", text(result, ViewIdRes.amount_text));
		tap(result, ViewIdRes.close_button);
		await(charge::isFinishing);
		assertEquals(1, shadowOf(charge).getResultCode());
		assertEquals(1200, account.balance);
	}
}
