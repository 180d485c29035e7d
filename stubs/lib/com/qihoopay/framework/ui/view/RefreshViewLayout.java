/*
 * Stand-in for the outside pay SDK's pull-to-refresh container
 * (com.qihoopay.framework.ui.view.RefreshViewLayout), which has no public package. It drives the
 * partial internals the app already holds in package unnamed (PullHeader, PullFooter,
 * RefreshAnimation, PullRefreshListener, RefreshViewClickListener, the Refresh*Task runnables,
 * ConsumeTouchListener, LoadState, RefreshState): a header pulled down over the top of the
 * refreshable view starts a refresh, and reaching the end of a ScrollLoadable list loads more.
 */
package com.qihoopay.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.ConsumeTouchListener;
import unnamed.LoadState;
import unnamed.OnRefreshListener;
import unnamed.PullFooter;
import unnamed.PullHeader;
import unnamed.PullLoadMoreListener;
import unnamed.PullRefreshListener;
import unnamed.RefreshAnimation;
import unnamed.RefreshDoneTask;
import unnamed.RefreshState;
import unnamed.RefreshUpdateTask;
import unnamed.RefreshViewClickListener;
import unnamed.ScrollLoadable;

public class RefreshViewLayout extends LinearLayout {
    private PullHeader header;
    private OnRefreshListener refreshListener;
    private PullFooter footer;
    private PullLoadMoreListener loadMoreListener;
    private View refreshableView;
    private RefreshState headerState = RefreshState.DONE;
    private LoadState loadState = LoadState.DONE;
    private boolean loadMoreEnabled;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public RefreshViewLayout(Context context) {
        this(context, null);
    }

    public RefreshViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshListener(OnRefreshListener listener, PullHeader pullHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        refreshListener = listener;
        header = pullHeader;
        if (header != null) {
            View view = header.getView();
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, header.getMaxDistance()));
            post(new RefreshUpdateTask(this));
        }
    }

    public void setLoadMoreListener(PullLoadMoreListener listener, PullFooter pullFooter) {
        loadMoreListener = listener;
        footer = pullFooter;
        loadMoreEnabled = listener != null;
        if (footer != null) {
            footer.getView().setOnClickListener(new RefreshViewClickListener(this));
            attachFooter();
        }
    }

    /**
     * The view that scrolls under the header, created once from its class (a constructor taking a
     * Context).
     */
    public View getRefreshableView(Class type) {
        if (refreshableView == null) {
            try {
                refreshableView = (View) type.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + type, e);
            }
            addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            if (refreshableView instanceof ScrollLoadable) {
                ((ScrollLoadable) refreshableView).setOnScrollToBottomListener(new PullRefreshListener(this));
            }
            attachFooter();
        }
        return refreshableView;
    }

    private void attachFooter() {
        if (footer == null || refreshableView == null) {
            return;
        }
        View view = footer.getView();
        if (view.getParent() != null) {
            return;
        }
        if (refreshableView instanceof ListView) {
            ((ListView) refreshableView).addFooterView(view, null, false);
        } else {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footer.onStateChanged(loadState, loadState);
    }

    public void completeRefresh() {
        if (headerState == RefreshState.REFRESHING) {
            post(new RefreshDoneTask(this));
        }
    }

    public void failRefresh() {
        completeRefresh();
    }

    public void completeLoadMore() {
        if (loadState == LoadState.REFRESHING || loadState == LoadState.FAIL) {
            setLoadState(this, LoadState.DONE);
        }
    }

    public void failLoadMore() {
        setLoadState(this, LoadState.FAIL);
    }

    public void showNoMore() {
        setLoadState(this, LoadState.NOMORE);
    }

    private boolean isAtTop() {
        if (refreshableView == null) {
            return true;
        }
        if (refreshableView instanceof AbsListView) {
            AbsListView list = (AbsListView) refreshableView;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return !refreshableView.canScrollVertically(-1);
    }

    private boolean canPull() {
        return header != null && header.canRefresh() && headerState != RefreshState.REFRESHING
                && (!(refreshableView instanceof ScrollLoadable) || ((ScrollLoadable) refreshableView).isRefreshEnabled());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull() && isAtTop()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int distance = (int) ((ev.getY() - downY) * 2 / header.getPullFactor());
                distance = Math.max(header.getMinDistance(), Math.min(header.getMaxOffset(), distance));
                header.setPullDistance(distance);
                RefreshState state = distance >= header.getHeight() ? RefreshState.RELEASE_TO_REFRESH
                        : RefreshState.PULL_TO_REFRESH;
                if (state != headerState) {
                    setRefreshState(this, state);
                }
                header.onPullProgress(headerState, header.getPullRatio());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (headerState == RefreshState.RELEASE_TO_REFRESH) {
                    refreshView(this);
                } else {
                    setRefreshState(this, RefreshState.DONE);
                }
                return true;
            default:
                return true;
        }
    }

    private void animateHeaderTo(int target) {
        RefreshAnimation animation = new RefreshAnimation(this, header, target, header.getDuration());
        animation.startOnView();
    }

    // Accessors the internals in package unnamed use.

    public static void setLoadState(RefreshViewLayout layout, LoadState state) {
        LoadState old = layout.loadState;
        if (old == state && state != LoadState.REFRESHING) {
            return;
        }
        if (state == LoadState.REFRESHING && old == LoadState.REFRESHING) {
            return;
        }
        layout.loadState = state;
        if (layout.footer != null) {
            layout.footer.onStateChanged(old, state);
        }
        if (state == LoadState.REFRESHING && layout.loadMoreListener != null) {
            layout.loadMoreListener.onScrollRefresh();
        }
    }

    public static LoadState getLoadState(RefreshViewLayout layout) {
        return layout.loadState;
    }

    public static boolean isLoadMoreEnabled(RefreshViewLayout layout) {
        return layout.loadMoreEnabled;
    }

    public static void setRefreshState(RefreshViewLayout layout, RefreshState state) {
        layout.headerState = state;
        if (layout.header == null) {
            return;
        }
        PullHeader.applyState(layout.header, state, RefreshState.DONE);
        if (state == RefreshState.DONE) {
            layout.header.getView().setOnTouchListener(null);
            layout.animateHeaderTo(layout.header.getMinDistance());
        } else if (state == RefreshState.REFRESHING) {
            layout.header.getView().setOnTouchListener(new ConsumeTouchListener(layout));
        }
    }

    /**
     * Starts a refresh: the header opens to its full height and the refresh listener is told.
     */
    public static void refreshView(RefreshViewLayout layout) {
        if (layout.header == null) {
            return;
        }
        setRefreshState(layout, RefreshState.REFRESHING);
        layout.animateHeaderTo(layout.header.getHeight());
        if (layout.refreshListener != null) {
            layout.refreshListener.onRefresh();
        }
    }

    /**
     * Shows the current states again on the header and the footer.
     */
    public static void updateView(RefreshViewLayout layout) {
        if (layout.header != null) {
            PullHeader.applyState(layout.header, layout.headerState, RefreshState.DONE);
        }
        if (layout.footer != null && layout.refreshableView != null) {
            layout.footer.onStateChanged(layout.loadState, layout.loadState);
        }
    }

    public static PullHeader getHeader(RefreshViewLayout layout) {
        return layout.header;
    }

    /**
     * Pull-up footer; this layout loads more by scrolling instead, so there is none.
     */
    public static PullHeader getFooter(RefreshViewLayout layout) {
        return null;
    }

    public static RefreshState getHeaderState(RefreshViewLayout layout) {
        return layout.headerState;
    }

    public static RefreshState getFooterState(RefreshViewLayout layout) {
        return RefreshState.DONE;
    }
}
