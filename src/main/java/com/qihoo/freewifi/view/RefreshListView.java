package com.qihoo.freewifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.ListViewListener;

/**
 * A list that refreshes when pulled down from its top and loads more when scrolled to its end.
 * The header shows the hint for the pull: normal, ready to release, or loading.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** Pull distance in pixels past which a release refreshes. */
	private static final int PULL_READY_DISTANCE = 120;

	/**
	 * The pull header: a hint line. Subclasses put more above or below it in init.
	 */
	public static class ListViewHeader extends LinearLayout {

		protected TextView hintView;

		public ListViewHeader(Context context) {
			super(context);
			init(context);
		}

		public ListViewHeader(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		protected void init(Context context) {
			hintView = new TextView(context);
			hintView.setVisibility(View.GONE);
			addView(hintView);
		}

		void showHint(int textId) {
			if (textId == 0) {
				hintView.setVisibility(View.GONE);
			} else {
				hintView.setText(textId);
				hintView.setVisibility(View.VISIBLE);
			}
		}
	}

	private ListViewHeader header;

	private TextView footer;

	private ListViewListener listener;

	private boolean pullRefreshEnabled = true;

	private boolean pullLoadEnabled = false;

	private boolean dragable = true;

	private boolean refreshing = false;

	private boolean loadingMore = false;

	private float pullStartY = -1;

	private int hintNormal;

	private int hintReady;

	private int hintLoading;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		header = new ListViewHeader(context);
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setPadding(0, 24, 0, 24);
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.setOnScrollListener(this);
	}

	public void setListViewListener(ListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(footer);
		} else if (!enable) {
			removeFooterView(footer);
		}
	}

	public void setDragable(boolean dragable) {
		this.dragable = dragable;
	}

	public void setHintNormal(int textId) {
		hintNormal = textId;
	}

	public void setHintReady(int textId) {
		hintReady = textId;
	}

	public void setHintText(int textId) {
		hintLoading = textId;
	}

	public void stopRefresh() {
		refreshing = false;
		header.showHint(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
	}

	/** Ends a refresh or a load-more, whichever is running. */
	public void onLoadComplete() {
		stopRefresh();
		stopLoadMore();
	}

	private void startLoadMore() {
		if (pullLoadEnabled && !loadingMore && !refreshing && listener != null) {
			loadingMore = true;
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragable && pullRefreshEnabled && !refreshing) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pullStartY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
					break;
				case MotionEvent.ACTION_MOVE:
					if (pullStartY < 0 && getFirstVisiblePosition() == 0) {
						pullStartY = event.getY();
					}
					if (pullStartY >= 0) {
						header.showHint(event.getY() - pullStartY > PULL_READY_DISTANCE ? hintReady : hintNormal);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (pullStartY >= 0 && event.getY() - pullStartY > PULL_READY_DISTANCE && listener != null) {
						refreshing = true;
						header.showHint(hintLoading);
						listener.onRefresh();
					} else {
						header.showHint(0);
					}
					pullStartY = -1;
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
