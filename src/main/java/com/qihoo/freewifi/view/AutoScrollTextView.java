package com.qihoo.freewifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrowTouchListener;
import unnamed.ScrollHandler;
import unnamed.ScrollItem;
import unnamed.ScrollItemClickListener;
import unnamed.ScrollItemTapListener;
import unnamed.TextTouchListener;

/**
 * A line of news that shows its items one after another, every few seconds, inside a container
 * whose fourth child is the arrow. A tap opens the item shown.
 */
public class AutoScrollTextView extends TextView {

	private static final long INTERVAL = 3000;

	private List<ScrollItem> items = new ArrayList<ScrollItem>();

	private int index = 0;

	private LinearLayout container;

	private final ScrollHandler scrollHandler = new ScrollHandler(this);

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static List<ScrollItem> getItems(AutoScrollTextView view) {
		return view.items;
	}

	public static int getIndex(AutoScrollTextView view) {
		return view.index;
	}

	public static void advanceIndex(AutoScrollTextView view) {
		view.index++;
	}

	public static LinearLayout getContainer(AutoScrollTextView view) {
		return view.container;
	}

	public static ScrollHandler getScrollHandler(AutoScrollTextView view) {
		return view.scrollHandler;
	}

	public static long getInterval(AutoScrollTextView view) {
		return INTERVAL;
	}

	/** Takes the items to show and the container holding this line and its arrow. */
	public void setTextList(List<ScrollItem> list, LinearLayout container) {
		this.items = list;
		this.container = container;
		this.index = 0;
		if (!list.isEmpty()) {
			setText(list.get(0).text);
		}
		setOnClickListener(new ScrollItemClickListener(this));
		setOnTouchListener(new TextTouchListener(this, this));
		container.getChildAt(3).setOnTouchListener(new ArrowTouchListener(this));
		container.getChildAt(3).setOnClickListener(new ScrollItemTapListener(this));
	}

	public void start() {
		scrollHandler.removeMessages(1001);
		scrollHandler.sendEmptyMessageDelayed(1001, INTERVAL);
	}

	public void stop() {
		scrollHandler.sendEmptyMessage(1002);
	}
}
