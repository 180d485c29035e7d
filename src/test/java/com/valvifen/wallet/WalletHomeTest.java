package com.valvifen.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.valvifen.wallet.account.QPWalletWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.WidgetIds;

/** J1 wallet home from the start (Me tab, wallet row, sign-in form) and J8 the in-wallet web page. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest extends WalletHarness {

	@Test
	public void homeShowsBalanceAndOpensHelpPage() {
		account.balance = 12345;
		QPWalletIndexActivity home = home();
		await(() -> "123.45".equals(text(home, WidgetIds.widgetId111)));

		tap(home, WidgetIds.widgetId110);
		QPWalletWebActivity web = next(QPWalletWebActivity.class);
		assertEquals("http://help.wallet.example/help/pay",
				shadowOf(QPWalletWebActivity.getWebView(web)).getLastLoadedUrl());
	}
}
