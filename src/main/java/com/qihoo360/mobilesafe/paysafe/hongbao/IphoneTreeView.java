/*
 * An ExpandableListView that draws a header for the group at the top of the list, pinned over the
 * rows. The adapter must also be a LayoutCallback: its measureSize gives a header state for a
 * group and child (0 hidden, 1 pinned, 2 pushed up), and its layoutView binds the header with an
 * alpha. onMeasure sizes the header. onLayout and onScroll then call configureHeaderView, which
 * places it and sets headerShown, and dispatchDraw paints it last. While it shows, touches inside
 * its box are taken by the list, and a tap on it scrolls to the group at the top.
 */
package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import unnamed.LayoutCallback;

public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {

    private static final String TAG = IphoneTreeView.class.getSimpleName();

    /**
     * The adapter passed to setAdapter, cast to LayoutCallback; null until an adapter is set.
     */
    private LayoutCallback treeAdapter;

    private View headerView;

    /**
     * Measured header width; with headerHeight it forms the touch box from the list's top-left
     * corner.
     */
    private int headerWidth;

    private int headerHeight;

    /**
     * Last state seen in onLayout; the start value of -1 makes the first real state lay the header
     * out.
     */
    private int headerState = -1;

    /**
     * Set by configureHeaderView; controls both drawing the header and handling touches on it.
     */
    private boolean headerShown;

    public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public IphoneTreeView(Context context) {
        super(context);
        initListeners();
    }

    /**
     * The header gets full width and wrap-content height so measureChild in onMeasure can size it,
     * and requestLayout runs measure and layout again for it.
     */
    public void setHeaderView(View view) {
        headerView = view;
        LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (headerView != null)
            headerView.setLayoutParams(layoutParams);
        if (headerView != null)
            setFadingEdgeLength(0);
        requestLayout();
    }

    private void initListeners() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    /**
     * Turns the first visible flat position into its group and scrolls that group to the top with
     * setSelectedGroup.
     */
    private void onHeaderClick(View header) {
        Log.d(TAG, "headerViewClick");
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(pos);
        setSelectedGroup(group);
        Log.d(TAG, "onGroupClick:groupPosition=" + group);
    }

    private float mDownX;

    private float mDownY;

    /**
     * While the header shows, a DOWN inside its box is taken from the rows beneath it. With a
     * 480x60 header, a DOWN at (100, 40) returns true, and one at (100, 80) goes on to the list.
     * An UP inside the box is taken as well.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerShown) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    if (mDownX > headerWidth || mDownY > headerHeight) {
                        return super.onInterceptTouchEvent(ev);
                    } else {
                        return true;
                    }
                }
                case MotionEvent.ACTION_UP: {
                    float x = ev.getX();
                    float y = ev.getY();
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    if (x <= headerWidth && y <= headerHeight && dx <= headerWidth
                            && dy <= headerHeight) {
                        return true;
                    }
                    break;
                }
            }

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Uses the same box test as onInterceptTouchEvent. An UP inside the box, within header size of
     * the DOWN, counts as a tap and calls onHeaderClick.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d(TAG, "onTouchEvent");

        if (headerShown) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    if (mDownX > headerWidth || mDownY > headerHeight) {
                    } else {
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    float x = ev.getX();
                    float y = ev.getY();
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    if (x <= headerWidth && y <= headerHeight && dx <= headerWidth
                            && dy <= headerHeight) {
                        if (headerView != null) {
                            onHeaderClick(headerView);
                        }
                        return true;
                    }
                    break;
                }
            }

        }

        // An exception from the list's own touch handling is logged, and the event is still
        // reported as consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Log.e(TAG, "onTouchEvent(ev) e:", e);
            return true;
        }

    }

    /**
     * An adapter that is not a LayoutCallback makes this cast throw ClassCastException, after the
     * list already holds it.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        Log.d(TAG, "setAdapter");
        super.setAdapter(adapter);
        treeAdapter = (LayoutCallback) adapter;
    }

    /**
     * Returning true marks the click handled, so tapping a group row never expands or collapses
     * it.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Log.d(TAG, "onGroupClick");
        int childPosition = parent.getFirstVisiblePosition();
        Log.d(TAG, "onGroupClick:groupPosition=" + groupPosition + " childPosition=" +
                childPosition);
        return true;
    }

    /**
     * The header is measured with the list's own specs after the list; its size gives the touch
     * box and the layout bounds.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d(TAG, "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    /**
     * After the list lays out, reads the group and child of the first visible row. The header goes
     * back to the origin only when measureSize gives a state different from the last one, and
     * configureHeaderView then places it.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout");
        super.onLayout(changed, l, t, r, b);
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(pos);
        int childPosition = ExpandableListView.getPackedPositionChild(pos);
        if (treeAdapter != null) {
            int state = treeAdapter.measureSize(group, childPosition);
            if (headerView != null && treeAdapter != null && state != headerState) {
                headerState = state;
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            Log.d(TAG, "onLayout:groupPosition=" + group + " childPosition" + childPosition);
            configureHeaderView(group, childPosition);
        }

    }

    /**
     * Returns early when there is no header, no adapter, or no groups.
     */
    public void configureHeaderView(int groupPosition, int childPosition) {
        Log.d(TAG, "configureHeaderView:groupPosition=" + groupPosition + " childPosition" +
                childPosition);
        if (headerView == null || treeAdapter == null || ((ExpandableListAdapter) treeAdapter).getGroupCount() == 0) {
            return;
        }
        Log.e(TAG, "configureHeaderView:groupPosition=" + groupPosition + " childPosition" +
                childPosition);
        int state = treeAdapter.measureSize(groupPosition, childPosition);

        switch (state) {
            case 0: {
                // header hidden
                headerShown = false;
                treeAdapter.layoutView(headerView, groupPosition, childPosition, 255);
                break;
            }
            case 1: {
                // header pinned at the top
                treeAdapter.layoutView(headerView, groupPosition, childPosition, 255);
                // Lays the header out again only when it has moved from the top.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerShown = true;
                break;
            }
            case 2: {
                // header pushed up by the next group
                View firstChild = getChildAt(0);
                if (firstChild != null) {
                    int bottom = firstChild.getBottom();
                    int headerHeight = this.headerView.getHeight();
                    int y;
                    int alpha;
                    // The header slides up by however much the first visible row's bottom falls
                    // short of its height, and fades in step. With height 60 and bottom 45, y =
                    // -15 and alpha = 255 * 45 / 60 = 191. When bottom is at least the height, it
                    // stays at 0, fully opaque.
                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                        alpha = 255 * (headerHeight + y) / headerHeight;
                    } else {
                        y = 0;
                        alpha = 255;
                    }
                    treeAdapter.layoutView(this.headerView, groupPosition, childPosition, alpha);
                    if (this.headerView.getTop() != y) {
                        this.headerView.layout(0, y, headerWidth, this.headerHeight + y);
                    }
                    headerShown = true;
                }
                break;
            }

        }

    }

    /**
     * Draws the header after the rows so it covers them.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Log.d(TAG, "dispatchDraw");
        super.dispatchDraw(canvas);
        if (headerShown) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /**
     * Runs on every scroll step and places the header for the row now at the top.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        Log.d(TAG, "onScroll");
        long pos = getExpandableListPosition(firstVisibleItem);
        int group = ExpandableListView.getPackedPositionGroup(pos);
        int childPosition = ExpandableListView.getPackedPositionChild(pos);
        Log.e(TAG, "onScroll:groupPosition=" + group + " childPosition=" + childPosition + "flatPos="
                + pos + "firstVisibleItem=" + firstVisibleItem);
        // A negative group means the first visible row maps to no group, so the header is left as
        // it was.
        if (group < 0)
            return;
        configureHeaderView(group, childPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
