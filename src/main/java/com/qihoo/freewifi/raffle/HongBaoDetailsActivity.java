/*
 * Shows the signed-in user's red packets, read from a JSON string kept in preferences under the
 * user id followed by "HONGBAO_APPINFOMATION". Each onResume calls refreshList, which parses the
 * "hongbao" array into items, keeps those with a token, sorts them, and switches between the empty
 * view and the list. The list adapter is given this activity and fills each row through bindItem.
 * openRedPack and fetchRewards send network requests whose results arrive in listener objects
 * created with this activity. Those listeners reach the private handler, progress dialog and
 * saveChanceToday through the static accessors.
 */
package com.qihoo.freewifi.raffle;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.BaseActivity;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.view.Loading;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.HongBaoWaitCancelListener;
import unnamed.DrawResult;
import unnamed.HongBaoItem;
import unnamed.HongBaoListAdapter;
import unnamed.HongBaoResultListener;
import unnamed.HongBaoViewHolder;
import unnamed.CircleLoadingDialog;
import unnamed.NetworkUtil;
import unnamed.PrefsUtil;
import unnamed.RewardListener;
import unnamed.RewardReporter;
import unnamed.RewardRequester;
import unnamed.ApiClient;
import unnamed.ShareInviteCallback;
import unnamed.ViewCache;

public class HongBaoDetailsActivity extends BaseActivity {

	private TextView summaryView;
	private Loading loading;
	private ListView listView;
	private RelativeLayout noDataLayout, loadingLayout ,dataLayout;
	/**
	 * Created on the first refreshList and reused afterwards, so the list keeps one adapter across
	 * resumes.
	 */
	private HongBaoListAdapter adapter = null;
	private AlertDialog dialog = null;
	private RewardRequester requester;

    private CircleLoadingDialog progressDialog;
    private final Handler handler = new Handler();
    public static Handler getHandler(HongBaoDetailsActivity activity) {
		return activity.handler;
	}
    
    private final int requestCode = 1001;
    /**
     * Static forwarder so helper classes holding this activity can call the private
     * saveChanceToday.
     */
    public static void saveChanceToday(HongBaoDetailsActivity activity, boolean hasChance) {
		activity.saveChanceToday(hasChance);
	}
    /**
     * Built while the activity is constructed and handed to the RewardRequester in onCreate; it
     * receives the outcome of openRedPack requests.
     */
    private final RewardListener callback = new HongBaoResultListener(this);
    public static CircleLoadingDialog getProgressDialog(HongBaoDetailsActivity activity) {
		return activity.progressDialog;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbao_details);
        initHeader1(getString(R.string.my_redpack));
        
		listView = (ListView) findViewById(R.id.mfailedShareList);
		listView.addHeaderView(View.inflate(this,R.layout.item_listview_hongbao_headview, null));
		listView.addFooterView(View.inflate(this,R.layout.item_listview_hongbao_bottomview, null));
		summaryView = (TextView) findViewById(R.id.textView1);
		loadingLayout=(RelativeLayout)findViewById(R.id.data_loading);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		loading = (Loading) findViewById(R.id.loading1);
		dataLayout = (RelativeLayout) findViewById(R.id.my_data_view);
		// The loading view stays visible until refreshList hides it at its end.
		loadingLayout.setVisibility(View.VISIBLE);
		
		requester = new RewardRequester(callback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
    }
	
	public void refreshList(){
		if (adapter == null) {
			adapter = new HongBaoListAdapter(this,this);
		}
		try {
			List<HongBaoItem> dbItems=new ArrayList<HongBaoItem>();
			// The key is the user id with the suffix appended, so each account has its own list;
			// the empty default means "no red packets".
			String hongBao = PrefsUtil.getString(getApplicationContext(),AccountManager.getInstance().getUserId() + "HONGBAO_APPINFOMATION", "");
			try {
				if (!TextUtils.isEmpty(hongBao)) {
					JSONObject jsonObject = new JSONObject(hongBao);
					jsonObject.optString("applydate");
					JSONArray jsonArray = jsonObject.optJSONArray("hongbao");
					// If the stored object has no "hongbao" array, the exception thrown here jumps
					// to the outer catch. The list views are then left as they were, but
					// loadingLayout is still hidden below.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject js = jsonArray.getJSONObject(i);
						HongBaoItem item = new HongBaoItem();
						item.appName = js.optString("appName");
						item.iconUrl=js.optString("iconUrl");
						item.token = js.optString("token");
						item.uniqueId = js.optString("uniqueId");
						item.date= js.optString("date");
						item.rewardMoney = js.optString("rewardMoney");
						item.valid = js.optBoolean("isVaild");
						item.opened = js.optBoolean("opened");
						System.currentTimeMillis();
						js.optLong("downloadTimeMillis");
						// Only entries with a non-empty token are shown.
						if (!TextUtils.isEmpty(item.token)){
							dbItems.add(item);
						}
					}
				}
				// Ordering comes from HongBaoItem's own natural ordering.
				Collections.sort(dbItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// With no entries, including the case of no stored string, the "no data" view replaces
			// the list.
			if (dbItems.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
				dataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.GONE);
				dataLayout.setVisibility(View.VISIBLE);
				adapter.setItems(dbItems);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after both catches, so the spinner is hidden even when parsing fails.
		loadingLayout.setVisibility(View.GONE);
	}
	
	public void bindItem(HongBaoItem item, HongBaoViewHolder viewHolder) {
		viewHolder.title.setText(item.appName);
		viewHolder.date.setText(item.date);

		// Falls back to the bundled default icon when the item has no icon URL or the cache
		// returns no bitmap.
		Bitmap icon = ViewCache.getInstance().loadBitmap(getApplicationContext(), item.iconUrl);
		if (TextUtils.isEmpty(item.iconUrl) || icon == null) {
			icon = BitmapFactory.decodeResource(getResources(), R.drawable.defaultappicon);
		}
		icon = toRoundBitmap(icon);
		viewHolder.icon.setImageBitmap(icon);
		// An empty token means the reward amount is shown directly, and "0" is written as "0.0元".
		if (item.token.equals("")){//用户未获得红包
			viewHolder.applyButton.setVisibility(View.GONE);
			viewHolder.money.setVisibility(View.VISIBLE);
			if(item.rewardMoney.equals("0")){
				viewHolder.money.setText("0.0元");
			}else{
				viewHolder.money.setText(item.rewardMoney+"元");
			}
		} else {//用户已获得红包
			// With a token, the amount appears only after the app has been opened; until then the
			// apply button is shown instead.
			if (!item.opened){//用户未打开app，显示为“打开领红包”按钮
				viewHolder.applyButton.setVisibility(View.VISIBLE);
				viewHolder.money.setVisibility(View.GONE);
			} else{//用户已打开app，显示为红包金额
				viewHolder.applyButton.setVisibility(View.GONE);
				viewHolder.money.setVisibility(View.VISIBLE);
				 viewHolder.money.setText(item.rewardMoney+"元");
			}
		}

	}
	
    /**
     * A true value stores only the flag. A false value also records today's date, so the next
     * check can tell whether that date has passed.
     */
    private void saveChanceToday(boolean hasChance) {
    	Context context = Application.getInstance();
    	if (hasChance) {
        	PrefsUtil.putBoolean(context, "hongbao_has_chance_today", true);
    	} else {
        	PrefsUtil.putBoolean(context, "hongbao_has_chance_today", false);
        	String date = Util.getCurrentDateString();
        	PrefsUtil.putString(context, "hongbao_last_chance_date", date);
    	}
    }
    

    /**
     * Sends the draw's requestId and token for the current account, with an empty string between
     * them; nothing happens if onCreate has not built the requester yet.
     */
    public  void openRedPack(DrawResult pk) {
    	if (requester != null) {
    		requester.requestFreeWifiReward(this,
    				AccountManager.getInstance().getUserId(),
    				AccountManager.getInstance().getUserName(),
    				AccountManager.getInstance().getUserToken(),
    				pk.requestId, "",pk.token);
    	}
        
    }
    
    /**
     * Without a network connection it shows a toast and sends nothing.
     */
    public  void fetchRewards() {
    	if (!NetworkUtil.isNetworkAvailable(HongBaoDetailsActivity.this)) {
            Toast.makeText(HongBaoDetailsActivity.this,
            		"网络不给力，请检查网络连接~", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	// One dialog is created and reused; the cancel listener is attached only when the dialog
    	// is newly shown.
    	if (progressDialog == null) {
    		progressDialog = new CircleLoadingDialog(HongBaoDetailsActivity.this, R.string.loading);
    	}
    	if (!progressDialog.isShowing()) {
        	progressDialog.show();
        	progressDialog.setOnCancelListener(new HongBaoWaitCancelListener(HongBaoDetailsActivity.this));
    	}
    	// The same new id goes into both the request parameters and the callback, so the callback
    	// can match the response to this request.
    	double currentViewId = RewardReporter.newRequestId();
		ApiClient.requestRewards(RewardReporter.buildRequestParams(currentViewId),
				new ShareInviteCallback(HongBaoDetailsActivity.this, currentViewId));
	}
    
    /**
     * Builds a transparent ARGB_8888 canvas and paints an opaque rounded rectangle whose corner
     * radius is half the width. It then draws the source with SRC_IN, which keeps source pixels
     * only where that shape is. A 96x96 icon gets a radius of 48 and so comes out as a circle.
     * Only the paint's alpha matters; its colour is replaced by the source pixels.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = bitmap.getWidth() / 2;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
