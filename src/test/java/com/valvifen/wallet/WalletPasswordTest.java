package com.valvifen.wallet;

import static org.junit.Assert.assertTrue;

import com.valvifen.wallet.account.pwd.NewPwdFragment;
import com.valvifen.wallet.account.pwd.QPWalletModifyPhonePwdActivity;
import com.valvifen.wallet.account.pwd.QPWalletPwdManageActivity;
import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdActivity;
import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdCaptchaActivity;
import com.valvifen.wallet.account.pwd.VerifyPwdFragment;
import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletBaseCaptchaActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StringIds;
import unnamed.ViewIdRes;
import unnamed.WidgetIds;

/**
 * J6 pay-password management: modify (wrong old password first); retrieve by SMS code or with a bound card, past
 * the 0.01 charge to the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPasswordTest extends WalletHarness {

	/** The filled card form of the 0.01 charge sent, the new password, the SMS code: the charge's pay page sets it. */
	void newPasswordPastTheCharge(QPWalletPwdManageActivity manage, QPWalletBankCardPayActivity form) {
		tap(form, WidgetIds.qpay_bankcard_submit);
		newPayPassword("975310");
		QPWalletPayCaptchaActivity captcha = next(QPWalletPayCaptchaActivity.class);
		type(captcha, ViewIdRes.vcode, server.lastSms(PHONE));
		tap(captcha, ViewIdRes.submit);
		awaitToast(manage.getString(StringIds.paySuccessText));
		assertTrue(account.checkPayPassword("975310"));
	}

	@Test
	public void modifiesPasswordAfterVerifyingTheOldOne() {
		account.setPayPassword("135790");
		QPWalletPwdManageActivity manage = fromMenu(R.id.qpay_menu_pwd, QPWalletPwdManageActivity.class);
		tap(manage, R.id.qpay_pwd_manage_modify);
		QPWalletModifyPhonePwdActivity modify = next(QPWalletModifyPhonePwdActivity.class);
		VerifyPwdFragment verify = (VerifyPwdFragment) modify.getSupportFragmentManager()
				.findFragmentById(WidgetIds.qpwallet_fragment_container);
		typePassword(VerifyPwdFragment.getPasswordInput(verify), "246810");
		awaitToast("支付密码错误");
		typePassword(VerifyPwdFragment.getPasswordInput(verify), "135790");

		await(() -> modify.getSupportFragmentManager()
				.findFragmentById(WidgetIds.qpwallet_fragment_container) instanceof NewPwdFragment);
		NewPwdFragment newPwd = (NewPwdFragment) modify.getSupportFragmentManager()
				.findFragmentById(WidgetIds.qpwallet_fragment_container);
		typePassword(NewPwdFragment.getPasswordInput(newPwd), "975310");
		typePassword(NewPwdFragment.getPasswordInput(newPwd), "975310");
		tap(NewPwdFragment.getConfirmButton(newPwd));
		await(modify::isFinishing);
		awaitToast(manage.getString(R.string.qpaworld_bd_modify_pwd_success));
		assertTrue(account.checkPayPassword("975310"));
	}

	@Test
	public void retrievesBySmsCodePastTheVerificationCharge() {
		account.mobile = PHONE;
		QPWalletPwdManageActivity manage = fromMenu(R.id.qpay_menu_pwd, QPWalletPwdManageActivity.class);
		tap(manage, R.id.qpay_pwd_manage_retrieve);
		QPWalletRetrievePhonePwdCaptchaActivity captcha = next(QPWalletRetrievePhonePwdCaptchaActivity.class);
		awaitPassing(() -> !captcha.isProgressShowing());
		String code = server.lastSms(PHONE);
		QPWalletBaseCaptchaActivity.getCaptchaEdit(captcha).getInputView()
				.setText(code.equals("000000") ? "111111" : "000000");
		tap(captcha, WidgetIds.qpay_captcha_submit_button);
		awaitToast("短信验证码错误");
		QPWalletBaseCaptchaActivity.getCaptchaEdit(captcha).getInputView().setText(code);
		tapAgain(captcha.findViewById(WidgetIds.qpay_captcha_submit_button));

		// Re-binding starts with a charge of 0.01 yuan: the cashier binds a card and sets the new password.
		tapDialog(false);
		QPWalletPayActivity pay = next(QPWalletPayActivity.class);
		await(pay::isFinishing);
		QPWalletBankCardPayActivity form = fillCardForm("6222020200112233445", WidgetIds.qpay_accname, "张三",
				WidgetIds.qpay_idno, "110101199003071233", WidgetIds.qpay_cardphone, PHONE);
		newPasswordPastTheCharge(manage, form);
	}

	@Test
	public void retrievesWithABoundCardPastTheVerificationCharge() {
		account.setPayPassword("135790");
		account.addCard("6222020200112233445", PHONE);
		QPWalletPwdManageActivity manage = fromMenu(R.id.qpay_menu_pwd, QPWalletPwdManageActivity.class);
		tap(manage, R.id.qpay_pwd_manage_retrieve);
		QPWalletRetrievePhonePwdActivity retrieve = next(QPWalletRetrievePhonePwdActivity.class);
		tap(retrieve, WidgetIds.qpwallet_next_step);

		QPWalletPayActivity pay = next(QPWalletPayActivity.class);
		await(pay::isFinishing);
		QPWalletBankCardPayActivity form = next(QPWalletBankCardPayActivity.class);
		type(form, WidgetIds.qpay_cardno, "6222020200112233445");
		type(form, WidgetIds.qpay_accname, "张三");
		type(form, WidgetIds.qpay_idno, "110101199003071233");
		type(form, WidgetIds.qpay_cardphone, PHONE);
		newPasswordPastTheCharge(manage, form);
	}
}
