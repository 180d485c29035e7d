/*
 * Loads a filtered list of transactions one page at a time through a signed HTTP request, handing
 * each response to a BillRecordConnection with the page number it was sent for. Each load cancels
 * any unfinished request first, so only the newest request is left uncanceled.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TransListLoader {
	public int page;
	public List items = new ArrayList();
	PageLoadListener callback;
	private Context context;
	//0 for all, 1 for income, 2 expense
	private int filterType;
	private PendingLoad loadTask;

	public TransListLoader(Context context, int type, PageLoadListener callback) {
		this.context = context;
		this.callback = callback;
		filterType = type;
	}

	private void cancelPending() {
		if ((loadTask != null) && (!loadTask.isFinished())) {
			loadTask.cancel();
		}
	}

	private RequestParams buildParams() {
		RequestParams params = new RequestParams();
		// Any filter type other than 0, 1 or 2 sends no balance_flow parameter.
		if (filterType == 0)
			params.put("balance_flow", "all");
		else if (filterType == 1)
			params.put("balance_flow", "in");
		else if (filterType == 2) {
			params.put("balance_flow", "out");
		}
		params.put("page_size", "20");
		return params;
	}

	/**
	 * 请求第一页的数据。
	 */
	public void loadFirstPage() {
		cancelPending();
		RequestParams params = buildParams();
		params.put("page", "0");
		loadTask = (PendingLoad) new SignedHttpRequest(this.context)
				.sendRequest("https://api.pay.example/mpack/getTransList/platform/YOUR_PLATFORM_ID",
						params, new BillRecordConnection(this, 0));
	}

	/**
	 * 加载下一页。
	 */
	public void loadNextPage() {
		cancelPending();
		RequestParams params = buildParams();
		// page is never written in this class, so something else must advance it between calls;
		// otherwise the same page is requested again.
		params.put("page", String.valueOf(page));
		loadTask = (PendingLoad) new SignedHttpRequest(this.context).sendRequest(
				"https://api.pay.example/mpack/getTransList/platform/YOUR_PLATFORM_ID",
				params, new BillRecordConnection(this, this.page));
	}
}
