/*
 * Each click builds a new menu. It inflates the layout, wires the three rows and wraps the menu in
 * a full-screen RelativeLayout. The frame is handed to the activity's showContentView, and
 * hideLoading is the call that closes it again. The bank-card and pay-password rows get listener
 * classes that receive this object; the bill row is handled inline.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.valvifen.wallet.account.bill.QPWalletBillActivity;
import com.wifi.wn.R;

/**
 * Menu icon of the wallet home: shows the menu (bank cards, bill, pay password) in the page's
 * overlay, under the title bar; a tap outside the rows hides it.
 */
public class ShowMenuClickListener extends ThrottledClickListener {
	final QPWalletIndexActivity activity;

	public ShowMenuClickListener(QPWalletIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onThrottledClick(View v) {
		View menu = activity.getLayoutInflater().inflate(R.layout.qpay_wallet_menu, null);
		menu.findViewById(R.id.qpay_menu_bankcard).setOnClickListener(new ManageBankCardClickListener(this));
		menu.findViewById(R.id.qpay_menu_pwd).setOnClickListener(new PwdManageClickListener(this));
		menu.findViewById(R.id.qpay_menu_bill).setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick(View view) {
				// Closes the menu overlay before the bill page opens, so the menu is gone when the
				// user comes back.
				activity.hideLoading();
				activity.startActivity(new Intent(activity, QPWalletBillActivity.class));
			}
		});
		// The frame fills the screen, so any tap outside the menu reaches its click listener.
		RelativeLayout frame = new RelativeLayout(activity);
		frame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.hideLoading();
			}
		});
		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The offset by the title-bar height keeps the title bar visible above the menu.
		menuParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.qpay_title_bar_height);
		// The menu consumes its own taps, so a tap between rows does not reach the frame and close
		// it.
		menu.setClickable(true);
		frame.addView(menu, menuParams);
		activity.showContentView(frame, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
	}
}
