package unnamed;

import android.view.View;

import com.valvifen.wallet.view.QPWalletTitleBarLayout;

/**
 * Click on the title text of a wallet title bar. The title has no action of its own; the
 * listener only keeps the click from reaching the views below.
 */
public class TitleClickListener extends ThrottledClickListener {
	final QPWalletTitleBarLayout titleBar;

	public TitleClickListener(QPWalletTitleBarLayout titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onThrottledClick(View v) {
	}
}
