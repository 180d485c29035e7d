/*
 * After the list draws its rows, finds the section of the first visible row through a
 * SectionAdapter, unwrapped from the header/footer wrapper if needed. It then draws that section's
 * header view across the top edge, on top of the rows. The header view is kept in a field and
 * handed back to the adapter each frame for reuse.
 */
package com.qihoo.freewifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import unnamed.SectionAdapter;

/**
 * A refreshable list of sections that can keep the header of the section at its top pinned
 * while the section scrolls under it.
 */
public class PinnedHeaderListView extends RefreshListView {

	private boolean pinHeaders = true;

	private View pinnedHeader;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinHeaders(boolean pinHeaders) {
		this.pinHeaders = pinHeaders;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// A disabled flag or an adapter that is not a SectionAdapter leaves the list exactly as
		// drawn.
		if (!pinHeaders || !(adapter instanceof SectionAdapter)) {
			return;
		}
		// Adapter positions exclude the list's header views, so the first visible index is shifted
		// down; with one header at the top, 0 becomes -1.
		int position = getFirstVisiblePosition() - getHeaderViewsCount();
		int section = ((SectionAdapter) adapter).getSectionForPosition(position);
		if (section < 0) {
			return;
		}
		pinnedHeader = ((SectionAdapter) adapter).getSectionView(pinnedHeader, section);
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
		drawChild(canvas, pinnedHeader, getDrawingTime());
	}
}
