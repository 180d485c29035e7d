package com.valvifen.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.valvifen.wallet.account.QPWalletChargeActivity;
import com.valvifen.wallet.account.pwd.NewPwdFragment;
import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;
import com.valvifen.wallet.pay.QPWalletPayResultActivity;
import com.valvifen.wallet.pay.QPWalletSetPhonePwdActivity;
import com.valvifen.wallet.view.QPWalletEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ViewIdRes;
import unnamed.WidgetIds;

/**
 * J2 top-up from the home's button and J3 the cashier: paying with a bound card; binding a new card with real name
 * and pay password; the SMS code, and the result once the bank pays.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest extends WalletHarness {
	/** The top-up page charge() opened. */
	QPWalletChargeActivity chargePage;

	/** The home's 充值 button, the amount typed and submitted: the cashier opens with the charge's order. */
	QPWalletPayActivity charge(String yuan) {
		tap(home(), WidgetIds.widgetId9);
		chargePage = next(QPWalletChargeActivity.class);
		type(chargePage, WidgetIds.widgetId70, yuan);
		tap(chargePage, WidgetIds.widgetId4);
		return next(QPWalletPayActivity.class);
	}

	/**
	 * The bank has not paid: status queries find the order unpaid and the page waits; then it pays, the result
	 * shows the amount, and its close ends the top-up page with the balance credited.
	 */
	void bankPays(String token, String shown, long balance) {
		awaitPassing(() -> server.statusQueries(token) > 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		server.markPaid(token);
		awaitPassing(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		QPWalletPayResultActivity result = next(QPWalletPayResultActivity.class);
		assertEquals(shown, text(result, ViewIdRes.amount_text));
		tap(result, ViewIdRes.close_button);
		await(chargePage::isFinishing);
		assertEquals(1, shadowOf(chargePage).getResultCode());
		assertEquals(balance, account.balance);
	}

	@Test
	public void topUpPaysWithABoundCardAfterSmsCode() {
		account.addCard("6222020200112233445", PHONE);
		QPWalletPayActivity pay = charge("35");
		await(() -> QPWalletPayActivity.getPayDialog(pay) != null);
		String token = pay.createOrder.token;
		assertEquals("35.00", ((TextView) dialog().findViewById(WidgetIds.amountText)).getText().toString());

		tapDialog(true);
		await(() -> QPWalletPayActivity.getUnbindDialog(pay) != null);
		((QPWalletEditText) dialog().findViewById(WidgetIds.smsCodeInput)).getInputView()
				.setText(server.lastSms(PHONE));
		tapDialog(false);
		bankPays(token, "35.00元", 3500);
	}

	@Test
	public void topUpBindsCardSetsPasswordAndPaysAfterSmsCode() {
		QPWalletPayActivity pay = charge("0.8");
		String token = pay.createOrder.token;
		await(pay::isFinishing);
		QPWalletBankCardPayActivity form = fillCardForm("6222020200112233445", WidgetIds.qpay_accname, "张三",
				WidgetIds.qpay_idno, "110101199003071233", WidgetIds.qpay_cardphone, PHONE);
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

		bankPays(token, "0.80元", 80);
	}
}
