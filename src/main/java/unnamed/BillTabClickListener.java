/*
 * Switches the bill screen between three list filters when a tab is tapped. The tapped tab is
 * disabled as the current marker and the other two are re-enabled. The fragment in the list
 * container is then replaced by a new BillRecordListFragment for that filter.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.bill.BillRecordListFragment;
import com.valvifen.wallet.account.bill.QPWalletBillActivity;

public class BillTabClickListener extends ThrottledClickListener {

	final QPWalletBillActivity activity;
	
	public BillTabClickListener(QPWalletBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onThrottledClick(View v) {
		// Views are compared by identity. A click from any view that is neither tabAll nor
		// tabIncome falls into the last branch and selects filter 2.
		if (v == activity.tabAll) {
			// A disabled view receives no clicks, so tapping the current tab again does not
			// rebuild the same fragment.
			activity.tabAll.setEnabled(false);
			activity.tabIncome.setEnabled(true);
			activity.tabExpense.setEnabled(true);
			// replace drops whatever fragment the container holds. The values 0, 1 and 2 passed to
			// newInstance are the same codes TransListLoader.buildParams maps to "all", "in" and
			// "out".
			activity.getSupportFragmentManager()
					.beginTransaction()
					.replace(WalletViewIds.wallet_bill_list_fragment_container,
							BillRecordListFragment.newInstance(0))
					.commit();
		} else if (v == activity.tabIncome) {
			activity.tabAll.setEnabled(true);
			activity.tabIncome.setEnabled(false);
			activity.tabExpense.setEnabled(true);
			activity.getSupportFragmentManager()
					.beginTransaction()
					.replace(WalletViewIds.wallet_bill_list_fragment_container,
							BillRecordListFragment.newInstance(1))
					.commit();
		} else {
			activity.tabAll.setEnabled(true);
			activity.tabIncome.setEnabled(true);
			activity.tabExpense.setEnabled(false);
			activity.getSupportFragmentManager()
					.beginTransaction()
					.replace(WalletViewIds.wallet_bill_list_fragment_container,
							BillRecordListFragment.newInstance(2))
					.commit();
		}
	}

}
