package com.qihoo.freewifi.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import unnamed.DropDownListView;
import unnamed.PopupDataSetObserver;
import unnamed.PopupRunnable;
import unnamed.PopupTouchListener;

/**
 * A list shown in a drop-down popup below an anchor view (the security-type picker of the
 * add-network dialog). The list is as wide as set (or as the anchor) and as high as its rows
 * need, up to the room below the anchor. A touch that rests on the list for a moment lets the
 * popup grow over the soft keyboard.
 */
public class ListPopupWindow {

	private final Context context;
	private final PopupWindow popup;
	private final Handler handler = new Handler();
	private final Runnable popupRunnable = new PopupRunnable(this, null);
	private final View.OnTouchListener touchInterceptor = new PopupTouchListener(this, null);
	private DataSetObserver observer;
	private ListAdapter adapter;
	private DropDownListView dropDownList;
	private AdapterView.OnItemClickListener itemClickListener;
	private View anchorView;
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

	public ListPopupWindow(Context context) {
		this.context = context;
		this.popup = new PopupWindow(context);
		this.popup.setFocusable(true);
		this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.popup.setTouchInterceptor(touchInterceptor);
	}

	// Accessors used by the touch listener.
	public static Handler getHandler(ListPopupWindow window) {
		return window.handler;
	}

	public static Runnable getPopupRunnable(ListPopupWindow window) {
		return window.popupRunnable;
	}

	public static PopupWindow getPopupWindow(ListPopupWindow window) {
		return window.popup;
	}

	/** The package name, used as the prefix of the log tags of this popup's classes. */
	public static String getPackagePrefix() {
		return ListPopupWindow.class.getPackage().getName();
	}

	/** Sets the rows; the popup follows later changes of the adapter while it is showing. */
	public void setAdapter(ListAdapter adapter) {
		if (observer == null) {
			observer = new PopupDataSetObserver(this, null);
		} else if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		if (dropDownList != null) {
			dropDownList.setAdapter(adapter);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
		if (dropDownList != null) {
			dropDownList.setOnItemClickListener(listener);
		}
	}

	public void setAnchorView(View anchor) {
		this.anchorView = anchor;
	}

	/** Width in pixels, or WRAP_CONTENT (-2) for the width of the anchor. */
	public void setWidth(int width) {
		this.width = width;
	}

	/** Height in pixels, or WRAP_CONTENT (-2) for the height of the rows. */
	public void setHeight(int height) {
		this.height = height;
	}

	public void setBackgroundDrawable(Drawable drawable) {
		popup.setBackgroundDrawable(drawable);
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	/** Shows the popup below the anchor, or resizes it in place when it is already showing. */
	public void show() {
		if (anchorView == null) {
			return;
		}
		if (dropDownList == null) {
			dropDownList = new DropDownListView(context, false);
			dropDownList.setAdapter(adapter);
			dropDownList.setOnItemClickListener(itemClickListener);
			dropDownList.setFocusable(true);
			dropDownList.setFocusableInTouchMode(true);
			popup.setContentView(dropDownList);
		}
		int popupWidth = width > 0 ? width : anchorView.getWidth();
		int popupHeight = height;
		if (popupHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
			boolean ignoreKeyboard = popup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED;
			int maxHeight = popup.getMaxAvailableHeight(anchorView, 0, ignoreKeyboard);
			int widthSpec = View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.AT_MOST);
			popupHeight = dropDownList.measureHeight(widthSpec, 0, -1, maxHeight, -1);
		}
		if (popup.isShowing()) {
			popup.update(anchorView, 0, 0, popupWidth, popupHeight);
		} else {
			popup.setWidth(popupWidth);
			popup.setHeight(popupHeight);
			popup.showAsDropDown(anchorView, 0, 0);
			dropDownList.setSelection(AdapterView.INVALID_POSITION);
		}
	}

	public void dismiss() {
		popup.dismiss();
		handler.removeCallbacks(popupRunnable);
	}

	/**
	 * Run a moment after a touch on the list: when rows are hidden, the popup stops leaving room
	 * for the soft keyboard and is shown again, taller.
	 */
	public void performUpdate() {
		if (dropDownList != null && dropDownList.getCount() > dropDownList.getChildCount()) {
			popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			show();
		}
	}
}
