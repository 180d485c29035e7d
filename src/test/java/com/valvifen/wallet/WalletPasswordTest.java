package com.valvifen.wallet;

import static org.junit.Assert.assertTrue;

import com.valvifen.wallet.account.pwd.NewPwdFragment;
import com.valvifen.wallet.account.pwd.QPWalletModifyPhonePwdActivity;
import com.valvifen.wallet.account.pwd.QPWalletPwdManageActivity;
import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdCaptchaActivity;
import com.valvifen.wallet.account.pwd.VerifyPwdFragment;
import com.valvifen.wallet.pay.QPWalletBaseCaptchaActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.WidgetIds;

/** J6 pay-password management: modify (wrong old password first), retrieve by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WalletPasswordTest extends WalletHarness {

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
	public void retrievesBySmsCodeUpToTheVerificationCharge() {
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

		// Re-binding starts with a charge of 0.01 yuan, which this server cannot serve.
		tapDialog(false);
		awaitToast("充值暂不可用：无法解开加密的会话密钥");
	}
}
