/*
 * Stand-in for the outside pay SDK's list view (com.qihoopay.framework.ui.view.RefreshListView),
 * which has no public package. A ListView that tells its scroll-to-bottom listener when its last
 * item comes into view, so RefreshViewLayout can load the next page.
 */
package com.qihoopay.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.OnRefreshListener;
import unnamed.ScrollLoadable;

public class RefreshListView extends ListView implements ScrollLoadable {
    private boolean refreshEnabled = true;
    private boolean loadEnabled = true;
    private OnRefreshListener scrollToBottomListener;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (loadEnabled && scrollToBottomListener != null && totalItemCount > getHeaderViewsCount()
                        + getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    scrollToBottomListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    @Override
    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    @Override
    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    @Override
    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    @Override
    public void setOnScrollToBottomListener(OnRefreshListener onRefreshListener) {
        scrollToBottomListener = onRefreshListener;
    }
}
