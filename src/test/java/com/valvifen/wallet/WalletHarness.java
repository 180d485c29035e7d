package com.valvifen.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.AccountDriver;
import com.qihoo.freewifi.AppDriver;
import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.valvifen.wallet.account.pwd.NewPwdFragment;
import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;
import com.valvifen.wallet.pay.QPWalletSetPhonePwdActivity;
import com.valvifen.wallet.view.QPWalletEditText;
import com.valvifen.wallet.view.QPWalletPasswordInputView;
import com.wifi.wn.R;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import stubs.server.WalletStandIn;
import unnamed.AccountManager;
import unnamed.ConnectManager;
import unnamed.CenterPromptDialog;
import unnamed.ViewIdRes;
import unnamed.WidgetIds;

/**
 * Shared steps of the wallet's job tests: the stand-in payment server running with a fresh state,
 * a signed-in user, and the user's taps, typing and waiting.
 */
abstract class WalletHarness {
	static final String PHONE = "13800138000";

	WalletStandIn server;
	WalletStandIn.Account account;
	private QPWalletIndexActivity home;
	private Activity signInForm;

	/**
	 * A new user from the start: Me tab, wallet row; the wallet asks for a sign-in and the user signs
	 * in on the sign-in form. The wallet home gets the form's result in home(), after the test set the
	 * user's state on the stand-in.
	 */
	@Before
	public void signInFromTheMeTab() throws Exception {
		StandInServer.start();
		server = WalletStandIn.current();
		server.reset();
		MainActivity main = AppDriver.firstLaunch();
		AccountDriver.skipStarted();
		tap(main, R.id.mine);
		tap(main, R.id.viv_wallet_new);
		home = next(QPWalletIndexActivity.class);
		signInForm = next(FwAddAccountsActivity.class);
		AccountDriver.submitForm(signInForm, PHONE, "secret");
		await(signInForm::isFinishing);
		AccountDriver.skipStarted();
		account = server.account(AccountManager.getInstance().getUserInfo().qid);
	}

	/** The device's sign-on service forgets the account, as at sign-out: the next test starts on a fresh device. */
	@After
	public void forgetAccount() {
		ConnectManager.getInstance().sendRequest(AccountManager.getInstance().getUserInfo());
	}

	/** Runs the main looper until the condition holds (replies come from the server's threads). */
	static void await(BooleanSupplier condition) {
		long end = System.nanoTime() + 10_000_000_000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting; last message: " + toast());
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets time pass until the condition holds (timers, polling). */
	static void awaitPassing(BooleanSupplier condition) {
		await(() -> {
			pass(1000);
			return condition.getAsBoolean();
		});
	}

	/** Lets time pass (throttled buttons, count-downs, polling). */
	static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void tap(View view) {
		pass(600);
		view.performClick();
	}

	/** A second tap on a throttled listener (the same button, or tabs that share one): its throttle counts real milliseconds. */
	static void tapAgain(View view) {
		try {
			Thread.sleep(510);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		tap(view);
	}

	static void tap(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	/** Opens the next activity started (waiting for it), which must be of the given type. */
	static <T extends Activity> T next(Class<T> type) {
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The wallet home back from the sign-in, once its balance is shown. */
	QPWalletIndexActivity home() {
		if (signInForm != null) {
			shadowOf(home).receiveResult(signInForm.getIntent(), shadowOf(signInForm).getResultCode(), null);
			signInForm = null;
		}
		await(() -> QPWalletIndexActivity.getAccount(home) != null);
		return home;
	}

	/** Opens a page from the home's menu (R.id.qpay_menu_bankcard, _bill or _pwd). */
	<T extends Activity> T fromMenu(int item, Class<T> type) {
		QPWalletIndexActivity home = home();
		tap(home, WidgetIds.widgetId52);
		tap(home, item);
		return next(type);
	}

	/** Types into a form field the user sees. */
	static void type(Activity page, int id, String text) {
		EditText input = ((QPWalletEditText) page.findViewById(id)).getInputView();
		assertTrue("field shown", input.isShown());
		input.setText(text);
	}

	/** The bind-card pages: card number, then the form's fields as shown (id, text pairs); returns the SMS code page. */
	static QPWalletPayCaptchaActivity cardForm(String cardNo, Object... fields) {
		tap(fillCardForm(cardNo, fields), WidgetIds.qpay_bankcard_submit);
		return next(QPWalletPayCaptchaActivity.class);
	}

	/** The bind-card pages up to the form: card number, then the form's fields as shown (id, text pairs); returns the form. */
	static QPWalletBankCardPayActivity fillCardForm(String cardNo, Object... fields) {
		QPWalletCheckCardNoActivity checkCard = next(QPWalletCheckCardNoActivity.class);
		type(checkCard, ViewIdRes.bankno, cardNo);
		tap(checkCard, ViewIdRes.assistant);
		QPWalletBankCardPayActivity form = next(QPWalletBankCardPayActivity.class);
		for (int i = 0; i < fields.length; i += 2) {
			type(form, (Integer) fields[i], (String) fields[i + 1]);
		}
		return form;
	}

	/** The set-pay-password page a new user gets: the digits twice, then confirm. */
	static void newPayPassword(String digits) {
		QPWalletSetPhonePwdActivity setPwd = next(QPWalletSetPhonePwdActivity.class);
		NewPwdFragment newPwd = (NewPwdFragment) setPwd.getSupportFragmentManager()
				.findFragmentById(ViewIdRes.widgetId27);
		typePassword(NewPwdFragment.getPasswordInput(newPwd), digits);
		typePassword(NewPwdFragment.getPasswordInput(newPwd), digits);
		tap(NewPwdFragment.getConfirmButton(newPwd));
	}

	/** Types digits on the wallet's own keyboard into a password field. */
	static void typePassword(QPWalletPasswordInputView input, String digits) {
		for (char c : digits.toCharArray()) {
			QPWalletPasswordInputView.getTextWatcher(input).onKeyCodes(c, null);
		}
	}

	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView()).getText().toString();
	}

	static void awaitToast(String text) {
		await(() -> text.equals(toast()));
	}

	/** The wallet's message dialog on screen (not the progress one), or null. */
	static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof CenterPromptDialog && shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The dialog's buttons: one button, or left (positive) and right (negative). */
	static void tapDialog(boolean right) {
		await(() -> dialog() != null);
		Dialog dialog = dialog();
		View single = dialog.findViewById(WidgetIds.dialogSingleButtonBar);
		tap(single.getVisibility() == View.VISIBLE ? dialog.findViewById(WidgetIds.dialogSingleButton)
				: dialog.findViewById(right ? WidgetIds.dialogNegativeButton : WidgetIds.dialogPositiveButton));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
