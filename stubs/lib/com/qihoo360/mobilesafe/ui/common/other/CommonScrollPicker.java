/*
 * Stand-in for the common UI library's scroll wheel (com.qihoo360.mobilesafe.ui.common, outside
 * code with no served package): an endless list showing three rows; the middle row is the
 * selection, and the list settles on a whole row once scrolling stops.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonDimens;
import unnamed.CommonIds;
import unnamed.CommonLayouts;
import unnamed.OnScrollStateListener;
import unnamed.PickerAdapter;
import unnamed.PickerHandler;
import unnamed.PickerTouchListener;

public class CommonScrollPicker extends LinearLayout implements AbsListView.OnScrollListener {

    /** Rows shown at once; the middle one is selected. */
    private static final int VISIBLE_ROWS = 3;

    private ListView listView;
    private List<String> items;
    private int itemHeight;
    private boolean scrolled;
    private int selectedIndex;
    private PickerHandler handler;
    private OnScrollStateListener scrollStateListener;

    public CommonScrollPicker(Context context) {
        super(context);
        init(context);
    }

    public CommonScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(CommonLayouts.common_scroll_picker, this, true);
        findViewById(CommonIds.common_picker_arrow).setVisibility(GONE);
        handler = new PickerHandler(this);
        itemHeight = context.getResources().getDimensionPixelSize(CommonDimens.common_dimen_timepicker) / VISIBLE_ROWS;
        if (itemHeight <= 0) {
            itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        }
        listView = (ListView) findViewById(CommonIds.common_pick_list);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = itemHeight * VISIBLE_ROWS;
        listView.setLayoutParams(params);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(new PickerAdapter(this));
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(new PickerTouchListener(this));
    }

    public void setItems(List<String> items) {
        this.items = items == null ? null : new ArrayList<String>(items);
        ((PickerAdapter) listView.getAdapter()).notifyDataSetChanged();
        setSelection(0);
    }

    /**
     * Puts the item at index in the middle row.
     */
    public void setSelection(int index) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int size = items.size();
        selectedIndex = ((index % size) + size) % size;
        int middle = Integer.MAX_VALUE / 2;
        int base = middle - middle % size;
        // the first visible row is the one above the selection
        listView.setSelectionFromTop(base + selectedIndex - 1, 0);
    }

    /**
     * Index of the item in the middle row.
     */
    public int getSelection() {
        return selectedIndex;
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        scrollStateListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else {
            scrolled = true;
        }
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(this, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Scrolls the list so that a whole row sits at the top, then settles it there.
     */
    public static void adjustScroll(CommonScrollPicker picker) {
        View top = picker.listView.getChildAt(0);
        if (top != null && top.getTop() != 0) {
            int offset = top.getTop();
            int distance = -offset > picker.itemHeight / 2 ? picker.itemHeight + offset : offset;
            picker.listView.smoothScrollBy(distance, 100);
        }
        picker.handler.removeMessages(1);
        picker.handler.sendEmptyMessageDelayed(1, 150);
    }

    /**
     * Puts the nearest whole row exactly at the top.
     */
    public static void settleScroll(CommonScrollPicker picker) {
        int first = picker.listView.getFirstVisiblePosition();
        View top = picker.listView.getChildAt(0);
        if (top != null && -top.getTop() > picker.itemHeight / 2) {
            first++;
        }
        picker.listView.setSelectionFromTop(first, 0);
        if (top != null && picker.items != null && !picker.items.isEmpty()) {
            picker.selectedIndex = (first + 1) % picker.items.size();
        }
    }

    public static int getItemHeight(CommonScrollPicker picker) {
        return picker.itemHeight;
    }

    public static List<String> getItems(CommonScrollPicker picker) {
        return picker.items;
    }

    public static ListView getListView(CommonScrollPicker picker) {
        return picker.listView;
    }

    public static boolean isScrolled(CommonScrollPicker picker) {
        return picker.scrolled;
    }

    public static void setScrolled(CommonScrollPicker picker, boolean scrolled) {
        picker.scrolled = scrolled;
    }
}
