package com.valvifen.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.qihoopay.framework.ui.view.RefreshListView;
import com.qihoopay.framework.ui.view.RefreshViewLayout;
import com.valvifen.wallet.account.bill.BillRecordListFragment;
import com.valvifen.wallet.account.bill.QPWalletBillActivity;
import com.valvifen.wallet.account.bill.QPWalletBillRecordDetailActivity;
import com.wifi.wn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BillRecord;
import unnamed.ColorIds;
import unnamed.LoadState;
import unnamed.PullRefreshListener;
import unnamed.TransListLoader;
import unnamed.ViewIds;
import unnamed.ViewState;
import unnamed.WalletViewIds;

/**
 * J7 the bill: all/in/out, pull to refresh, load more, detail; an empty list ("9999"). Native graphics: the detail's
 * status icon is drawn into a bitmap at run time, whose pixels the test reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletBillTest extends WalletHarness {

	static BillRecordListFragment list(QPWalletBillActivity bills) {
		return (BillRecordListFragment) bills.getSupportFragmentManager()
				.findFragmentById(WalletViewIds.wallet_bill_list_fragment_container);
	}

	@Test
	public void emptyBillShowsEmptyState() {
		QPWalletBillActivity bills = fromMenu(R.id.qpay_menu_bill, QPWalletBillActivity.class);
		await(() -> BillRecordListFragment.getStateLayout(list(bills)).getState() == ViewState.EMPTY);
		assertEquals(LoadState.NOMORE, RefreshViewLayout.getLoadState(BillRecordListFragment.getRefreshLayout(list(bills))));
	}

	@Test
	public void pagesFiltersRefreshesAndOpensDetail() {
		for (int i = 0; i < 25; i++) {
			account.addTrans("记录" + i, 100 + i, i % 2 == 0, "说明" + i);
		}
		QPWalletBillActivity bills = fromMenu(R.id.qpay_menu_bill, QPWalletBillActivity.class);
		TransListLoader loader = BillRecordListFragment.getLoader(list(bills));
		await(() -> loader.items.size() == 20);
		RefreshViewLayout refresh = BillRecordListFragment.getRefreshLayout(list(bills));
		PullRefreshListener scrolledToEnd = new PullRefreshListener(refresh);
		scrolledToEnd.onRefresh();
		await(() -> loader.items.size() == 25);
		scrolledToEnd.onRefresh();
		await(() -> RefreshViewLayout.getLoadState(refresh) == LoadState.NOMORE);

		account.addTrans("新记录", 999, true, "");
		RefreshViewLayout.refreshView(refresh);
		await(() -> loader.page == 1 && "新记录".equals(((BillRecord) loader.items.get(0)).title));

		tapAgain(bills.tabIncome);
		await(() -> list(bills) != null && BillRecordListFragment.getLoader(list(bills)).items.size() == 14);
		for (Object item : BillRecordListFragment.getLoader(list(bills)).items) {
			assertTrue(((BillRecord) item).isIncome());
		}

		BillRecordListFragment income = list(bills);
		ViewGroup listView = (ViewGroup) BillRecordListFragment.getRefreshLayout(income)
				.getRefreshableView(RefreshListView.class);
		tap(((ViewGroup) BillRecordListFragment.getAdapter(income).getView(1, null, listView)).getChildAt(0));
		QPWalletBillRecordDetailActivity detail = next(QPWalletBillRecordDetailActivity.class);
		await(() -> "记录24".equals(text(detail, ViewIds.qpwallet_trade_title)));
		assertEquals("1.24", text(detail, ViewIds.qpwallet_trade_money));
	}

	/** A finished record's detail shows the highlighted check, drawn in the theme colour. */
	@Test
	public void finishedRecordShowsTheCheck() {
		account.addTrans("余额充值", 500, true, "银行卡支付");
		QPWalletBillActivity bills = fromMenu(R.id.qpay_menu_bill, QPWalletBillActivity.class);
		await(() -> BillRecordListFragment.getLoader(list(bills)).items.size() == 1);
		ViewGroup listView = (ViewGroup) BillRecordListFragment.getRefreshLayout(list(bills))
				.getRefreshableView(RefreshListView.class);
		tap(((ViewGroup) BillRecordListFragment.getAdapter(list(bills)).getView(0, null, listView)).getChildAt(0));
		QPWalletBillRecordDetailActivity detail = next(QPWalletBillRecordDetailActivity.class);
		await(() -> "余额充值".equals(text(detail, ViewIds.qpwallet_trade_title)));
		Bitmap icon = ((BitmapDrawable) detail.findViewById(ViewIds.qpwallet_status_view).getBackground()).getBitmap();
		int checkColour = detail.getResources().getColor(ColorIds.MYQH0);
		boolean drawnInCheckColour = false;
		for (int x = 0; x < icon.getWidth(); x++) {
			for (int y = 0; y < icon.getHeight(); y++) {
				drawnInCheckColour |= icon.getPixel(x, y) == checkColour;
			}
		}
		assertTrue(drawnInCheckColour);
	}
}
