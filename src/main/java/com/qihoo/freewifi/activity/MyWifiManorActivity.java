/*
 * Shows the user's sharing rank summary and a ranked list of Wi-Fi entries. onCreate inflates the
 * layout, binds views and wires click listeners, but fetches nothing. Every onResume calls
 * loadRankData, which hands a RankDataCallback to ApiClient.queryU. That callback and the other
 * helper classes work through the static getters and setters, which expose the views, the adapter
 * and three cached strings. bindItem fills one RankViewHolder from an ItemInfo for callers outside
 * this class.
 */
package com.qihoo.freewifi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.freewifi.view.Loading;
import com.wifi.wn.R;

import unnamed.ApiClient;
import unnamed.InvalidWifiClickListener;
import unnamed.ItemInfo;
import unnamed.PrefsUtil;
import unnamed.RankAdapter;
import unnamed.RankBoardClickListener;
import unnamed.RankDataCallback;
import unnamed.RankViewHolder;
import unnamed.ShareInviteClickListener;

public class MyWifiManorActivity extends BaseActivity {

	// 数据展示列表
	private ListView dataListView;
	// 数据加载状态,在每个具体数据加载状态处理
	private RelativeLayout loadingLayout;
	// 视图状态
	private RelativeLayout dataViewLayout;
	// 加载loading区域
	private RelativeLayout loadingContainer;
	private LinearLayout dataListLayout;
	// invalid数据区域
	private LinearLayout invalidWifiLayout;
	// 列表区域
	private LinearLayout listViewLayout;
	// 推荐广告区域
	private LinearLayout adLayout;

	private LinearLayout fitScreenLayout;
	// 空状态区域
	private LinearLayout emptyLayout;
	// loading custom area
	private Loading loadingView;
	// 页面加载状态提示
	private TextView infoText;
	// 用户名
	private TextView accountText;
	// 分享排名值
	private TextView shareRankText;
	// 分享次数
	private TextView shareTimesText;
	// 无效次数
	private TextView invalidCountText;
	// 当前等级名称
	private TextView goldNameText;

	/**
	 * Read and written only through the static accessors below; nothing else in this class touches
	 * them.
	 */
	private String cachedRank, cachedName, cachedDesc;

	/**
	 * Starts null and is assigned only by setRankAdapter, so getRankAdapter returns null until
	 * that call.
	 */
	private RankAdapter adapter = null;

	public static String getCachedRank(MyWifiManorActivity activity) {
		return activity.cachedRank;
	}

	public static String setCachedRank(MyWifiManorActivity activity, String value) {
		activity.cachedRank = value;
		return value;
	}

	public static RankAdapter setRankAdapter(MyWifiManorActivity activity, RankAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static String getCachedName(MyWifiManorActivity activity) {
		return activity.cachedName;
	}

	public static String setCachedName(MyWifiManorActivity activity, String value) {
		activity.cachedName = value;
		return value;
	}

	public static String getCachedDesc(MyWifiManorActivity activity) {
		return activity.cachedDesc;
	}

	public static String setCachedDesc(MyWifiManorActivity activity, String value) {
		activity.cachedDesc = value;
		return value;
	}

	public static TextView getAccountText(MyWifiManorActivity activity) {
		return activity.accountText;
	}

	public static TextView getGoldNameText(MyWifiManorActivity activity) {
		return activity.goldNameText;
	}

	public static TextView getShareTimesText(MyWifiManorActivity activity) {
		return activity.shareTimesText;
	}

	public static TextView getShareRankText(MyWifiManorActivity activity) {
		return activity.shareRankText;
	}

	public static TextView getInvalidCountText(MyWifiManorActivity activity) {
		return activity.invalidCountText;
	}

	public static LinearLayout getInvalidWifiLayout(MyWifiManorActivity activity) {
		return activity.invalidWifiLayout;
	}

	public static RankAdapter getRankAdapter(MyWifiManorActivity activity) {
		return activity.adapter;
	}

	public static ListView getDataListView(MyWifiManorActivity activity) {
		return activity.dataListView;
	}

	public static LinearLayout getEmptyLayout(MyWifiManorActivity activity) {
		return activity.emptyLayout;
	}

	public static RelativeLayout getLoadingLayout(MyWifiManorActivity activity) {
		return activity.loadingLayout;
	}

	public static RelativeLayout getLoadingContainer(MyWifiManorActivity activity) {
		return activity.loadingContainer;
	}

	public static TextView getInfoText(MyWifiManorActivity activity) {
		return activity.infoText;
	}

	public static Loading getLoadingView(MyWifiManorActivity activity) {
		return activity.loadingView;
	}

	public static RelativeLayout getDataViewLayout(MyWifiManorActivity activity) {
		return activity.dataViewLayout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If inflating the layout throws, the activity closes at once. The return stops the
		// findViewById calls that follow from running with no content set.
		try {
			setContentView(R.layout.mywifimanor_layout);
		} catch (Throwable e) {
			finish();
			return;
		}

		initHeader2(getString(R.string.my_wifi_manor),
				new ShareInviteClickListener(MyWifiManorActivity.this));

		dataListView = (ListView) findViewById(R.id.data_list_view);
		// The footer is added before any adapter is attached in this class; older ListView
		// versions reject addFooterView after setAdapter.
		dataListView.addFooterView(View.inflate(this,
				R.layout.share_invalid_noticeview, null));

		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		dataViewLayout = (RelativeLayout) findViewById(R.id.data_view_show);
		// Looked up by the same id as loadingLayout, so getLoadingLayout and getLoadingContainer
		// return the same view.
		loadingContainer = (RelativeLayout) findViewById(R.id.data_loading);
		loadingView = (Loading) findViewById(R.id.loading1);
		dataListLayout = (LinearLayout) findViewById(R.id.data_list);
		fitScreenLayout = (LinearLayout) findViewById(R.id.fitscreen);
		adLayout = (LinearLayout) findViewById(R.id.yunkong_ad);
		listViewLayout = (LinearLayout) findViewById(R.id.listview);
		invalidWifiLayout = (LinearLayout) findViewById(R.id.invalidWifi);
		emptyLayout = (LinearLayout) findViewById(R.id.view_empty);

		infoText = (TextView) findViewById(R.id.textView1);
		accountText = (TextView) findViewById(R.id.tv_am_account);
		shareRankText = (TextView) findViewById(R.id.share_rank);
		shareTimesText = (TextView) findViewById(R.id.shareTimes);
		invalidCountText = (TextView) findViewById(R.id.invalid_cnt);
		goldNameText = (TextView) findViewById(R.id.goldName);

		// The loading area is made visible up front; nothing else in this class hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		// The "activity_rank" preference defaults to true. Only when it is stored as false is the
		// ad area replaced by the fit-screen area.
		if (!PrefsUtil.getBoolean(this, "activity_rank", true)) {
			adLayout.setVisibility(View.GONE);
			fitScreenLayout.setVisibility(View.VISIBLE);
		}

		invalidWifiLayout.setOnClickListener(new InvalidWifiClickListener(
				MyWifiManorActivity.this));
		adLayout.setOnClickListener(new RankBoardClickListener(
				MyWifiManorActivity.this));
	}

	/**
	 * The result goes to RankDataCallback, which holds this activity; nothing here waits for it.
	 */
	protected void loadRankData() {
		ApiClient.queryU(new RankDataCallback(MyWifiManorActivity.this));
	}

	/**
	 * onDestroy, onPause and finish only delegate to the superclass.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Loading in onResume rather than onCreate refetches each time the screen returns to the
		// foreground, including the first time it is shown.
		super.onResume();
		loadRankData();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * A rank of 1 shows the today icon. Other ranks use INVISIBLE, which keeps the icon's space so
	 * rows stay aligned. value fills the name, level fills revenueView and type fills
	 * userCountView, and ellipsizing is turned off so each number shows in full.
	 */
	public void bindItem(ItemInfo currentItem, RankViewHolder holder) {
		holder.nameView.setText(currentItem.value);
		if (currentItem.rank == 1) {
			holder.todayIcon.setVisibility(View.VISIBLE);
		} else {
			holder.todayIcon.setVisibility(View.INVISIBLE);
		}
		holder.revenueView.setText("" + Integer.toString(currentItem.level));
		holder.revenueView.setEllipsize(null);
		holder.userCountView.setText("" + Integer.toString(currentItem.type));
		holder.userCountView.setEllipsize(null);
		// count picks the icon and text color: 0 gives the default icon and one color, while 1 and
		// 2 both give the invalid icon and a second color. Any other count leaves the icon and
		// colors as the holder last had them, for example from a recycled row.
		if (currentItem.count == 0) {
			holder.iconView.setImageResource(R.drawable.id_default);
			holder.revenueView.setTextColor(0xff0d8cf3);
			holder.userCountView.setTextColor(0xff0d8cf3);
		} else if (currentItem.count == 1) {
			holder.iconView.setImageResource(R.drawable.icon_invalid);
			holder.revenueView.setTextColor(0xffaaabbb);
			holder.userCountView.setTextColor(0xffaaabbb);
		} else if (currentItem.count == 2) {
			holder.iconView.setImageResource(R.drawable.icon_invalid);
			holder.revenueView.setTextColor(0xffaaabbb);
			holder.userCountView.setTextColor(0xffaaabbb);
		}
	}

}
