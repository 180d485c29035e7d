package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

/**
 * Back arrow of a wallet title bar: acts as the back key of the page. A wallet page may take the
 * back itself (handleKeyDown); otherwise the page is closed.
 */
public class TitleBackClickListener extends ThrottledClickListener {
	final QPWalletTitleBarLayout titleBar;

	public TitleBackClickListener(QPWalletTitleBarLayout titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onThrottledClick(View v) {
		Context context = titleBar.getContext();
		if (!(context instanceof Activity)) {
			return;
		}
		if (context instanceof QPWalletBaseActivity
				&& ((QPWalletBaseActivity) context).handleKeyDown(KeyEvent.KEYCODE_BACK,
						new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
			return;
		}
		((Activity) context).finish();
	}
}
