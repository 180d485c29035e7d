/*
 * Base for a pull-to-refresh header or footer: subclasses build the view, draw it at a given pull
 * distance and react to state changes. getView creates the view once, measures it to fix
 * headerHeight and starts it at getMinDistance. applyState stores the refresh and load states and
 * calls onStateChanged. notifyLoadFinished posts the load listener on the view while a load is
 * REFRESHING. RefreshAnimation drives setPullDistance and onPullProgress while it animates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 下拉刷新顶部区域
 */
public abstract class PullHeader {

    /** 顶部区域视图 */
    View contentView;

    /** 当前的刷新状态 */
    private RefreshState state = RefreshState.DONE;
    /** 页面的创建时间 */
    private long startTime;
    /** 当前的加载状态，用于上拉加载 */
    private RefreshState loadState = RefreshState.DONE;
    /** 加载开始标志位 */
    private boolean loading = false;
    /** 顶部区域视图的高度 */
    private int headerHeight;
    /** 拖动的监听 */
    private Runnable pullListener;
    /** 加载监听 */
    private Runnable loadListener;
    /** 所在的Activity */
    private Activity activity;

    /**
     * @param activity
     *            所在的Activity
     */
    public PullHeader(Context activity) {
        // Throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) activity;
        this.startTime = System.currentTimeMillis();
    }

    private void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Static entries to the private setters, so a layout can push start time and states in.
     */
    public static void applyStartTime(PullHeader header, long startTime) {
        header.setStartTime(startTime);
    }

    public static void applyState(PullHeader header, RefreshState state, RefreshState loadState) {
        header.setState(state, loadState);
    }

    /**
     * Both states are stored before onStateChanged runs, so the subclass can read either one
     * there.
     */
    private void setState(RefreshState state, RefreshState loadState) {
        this.state = state;
        this.loadState = loadState;
        onStateChanged(state, loadState);
    }

    /**
     * Returns 0 until getView has measured the view.
     */
    public int getHeight() {
        return getHeaderHeight();
    }

    /**
     * 设置下拉的距离
     * 
     * @param size
     *            距离，像素单位
     */
    public abstract void setPullDistance(int size);

    /**
     * 下拉过程的回调
     * 
     * @param state
     *            当前的刷新状态
     * @param progress
     *            拖动的完成进度
     */
    public void onPullProgress(RefreshState state, float progress) {
    }

    /**
     * 状态发生变化时的回调
     * 
     * @param state
     *            刷新状态
     * @param loadState
     *            加载状态
     */
    protected abstract void onStateChanged(RefreshState state, RefreshState loadState);

    /**
     * 拖动的监听
     */
    public final void setPullListener(Runnable l) {
        pullListener = l;
        onRelease();
    }

    public abstract int getMaxDistance();

    /**
     * 加载监听
     */
    public final void setLoadListener(Runnable l) {
        loadListener = l;
        onLoadStart();
    }

    /**
     * 创建顶部区域的视图
     * 
     * @return 顶部区域的视图
     */
    protected abstract View createView();

    /**
     * 是否可以加载更多内容，用于上拉加载
     * 
     * @return 是否可以加载更多
     */
    public boolean canLoadMore() {
        return false;
    }

    /** 开始加载回调，用于上拉加载 */
    protected void onLoadStart() {

    }

    /**
     * 是否可以刷新，用于下拉刷新
     * 
     * @return 是否可以刷新
     */
    public boolean canRefresh() {
        return false;
    }

    /** 拖动释放的回调 */
    protected void onRelease() {

    }

    /** 加载完成后调用，用于通知主界面刷新 */
    protected final void notifyLoadFinished() {
        // Needs getView to have run first, since the listener is posted through contentView;
        // nothing happens unless the subclass allows loading more.
        if (canLoadMore() && loadState == RefreshState.REFRESHING) {
            contentView.post(loadListener);
        }
    }

    protected final Activity getActivity() {
        return activity;
    }

    public final View getView() {
        if (contentView == null) {
            contentView = createView();
            if (contentView.getMeasuredHeight() == 0) {
                // An unmeasured view is measured here so a height is known before the first
                // layout.
                CardNoFormatter.measureView(contentView);
            }
            headerHeight = contentView.getMeasuredHeight();
            // The view starts at its minimum pull distance, 0 by default.
            setPullDistance(getMinDistance());
        }
        return contentView;
    }

    protected final int getHeaderHeight() {
        return headerHeight;
    }

    public int getMinDistance() {
        return 0;
    }

    public int getMaxOffset() {
        return Integer.MAX_VALUE;
    }

    public final float getPullRatio() {
        // Share of the travel from min distance to full height that max distance covers; e.g. max
        // 60, min 0 and height 120 give 0.5. With height equal to min, the float division yields
        // infinity or NaN instead of throwing.
        return (getMaxDistance() - getMinDistance()) / (float) (getHeight() - getMinDistance());
    }

    public int getDuration() {
        return 300;
    }

    public float getPullFactor() {
        return 3f;
    }

    public final boolean isLoading() {
        return loading;
    }
}
