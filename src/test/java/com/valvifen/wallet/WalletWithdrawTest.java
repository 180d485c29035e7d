package com.valvifen.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.valvifen.wallet.account.QPWalletWithdrawActivity;
import com.valvifen.wallet.account.pwd.VerifyPwdFragment;
import com.valvifen.wallet.account.withdraw.QPWalletWithdrawResultActivity;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ViewIdRes;
import unnamed.ViewIds;
import unnamed.WidgetIds;

/** J4 withdraw: a new user's first one binds a card; then to the listed card (amount over balance, wrong pay password); the form without a card. */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest extends WalletHarness {

	QPWalletWithdrawActivity withdraw(QPWalletIndexActivity home) {
		tap(home, WidgetIds.widgetId10);
		QPWalletWithdrawActivity withdraw = next(QPWalletWithdrawActivity.class);
		await(() -> withdraw.findViewById(ViewIds.btn_withdraw_submit) != null);
		return withdraw;
	}

	@Test
	public void firstWithdrawBindsACardAndTheNextGoesToTheListedCard() {
		account.balance = 5000;
		QPWalletIndexActivity home = home();
		QPWalletWithdrawActivity first = withdraw(home);
		assertTrue(((CheckBox) first.findViewById(ViewIds.chk_agree)).isChecked());
		type(first, ViewIds.amount_layout, "10");
		tap(first, ViewIds.btn_withdraw_submit);
		QPWalletPayCaptchaActivity captcha = cardForm("4367420012345678", WidgetIds.qpay_accname, "张三",
				WidgetIds.qpay_idno, "110101199003071233", WidgetIds.qpay_cardphone, PHONE,
				WidgetIds.qpay_cardexpire, "1230", WidgetIds.qpay_cvv2, "123");
		type(captcha, ViewIdRes.vcode, server.lastSms(PHONE));
		tap(captcha, ViewIdRes.submit);
		newPayPassword("135790");
		assertEquals("10.00元", text(next(QPWalletWithdrawResultActivity.class), ViewIds.txt_withdraw_amount));
		assertEquals(4000, account.balance);

		QPWalletWithdrawActivity withdraw = withdraw(home);
		assertEquals(View.VISIBLE, withdraw.findViewById(ViewIds.bind_card_layout).getVisibility());
		type(withdraw, ViewIds.amount_layout, "60");
		tap(withdraw, ViewIds.btn_withdraw_submit);
		awaitToast("余额不足，请重新输入提现金额！");

		type(withdraw, ViewIds.amount_layout, "20");
		tapAgain(withdraw.findViewById(ViewIds.btn_withdraw_submit));
		await(() -> withdraw.getSupportFragmentManager().findFragmentById(WidgetIds.fragmentContainer)
				instanceof VerifyPwdFragment);
		VerifyPwdFragment verify = (VerifyPwdFragment) withdraw.getSupportFragmentManager()
				.findFragmentById(WidgetIds.fragmentContainer);
		typePassword(VerifyPwdFragment.getPasswordInput(verify), "246810");
		awaitToast("支付密码错误");
		typePassword(VerifyPwdFragment.getPasswordInput(verify), "135790");

		await(withdraw::isFinishing);
		QPWalletWithdrawResultActivity result = next(QPWalletWithdrawResultActivity.class);
		assertEquals("20.00元", text(result, ViewIds.txt_withdraw_amount));
		assertEquals(2000, account.balance);
		shadowOf(home).receiveResult(withdraw.getIntent(), shadowOf(withdraw).getResultCode(), null);
		await(() -> "20.00".equals(text(home, WidgetIds.widgetId111)));
	}

	@Test
	public void withdrawsThroughTheFormWhenNoCardCanBeBound() {
		account.balance = 5000;
		account.allowBindCard = false;
		QPWalletWithdrawActivity withdraw = withdraw(home());
		type(withdraw, ViewIds.name_layout, "李四");
		type(withdraw, ViewIds.idno_layout, "110101199003071233");
		type(withdraw, ViewIds.phone_layout, PHONE);
		type(withdraw, ViewIds.card_layout, "6222020200112233445");
		type(withdraw, ViewIds.amount_layout, "12.5");
		tap(withdraw, ViewIds.btn_withdraw_submit);

		await(withdraw::isFinishing);
		assertEquals("12.50元", text(next(QPWalletWithdrawResultActivity.class), ViewIds.txt_withdraw_amount));
		assertEquals(3750, account.balance);
		assertEquals("李四", account.realName);
	}
}
