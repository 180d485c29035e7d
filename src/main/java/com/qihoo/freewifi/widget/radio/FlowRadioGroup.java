/*
 * Extends RadioGroup with a flow layout. Measure and layout walk the visible children in order,
 * place each to the right of the previous one, and start a new row when a child would pass the
 * inner width. Both passes use the same wrap rule, so the rows placed in onLayout match the size
 * found in onMeasure for the same width. A hierarchy listener is installed at construction.
 * collectRadioButtons finds RadioButtons nested in child layouts at any depth.
 */
package com.qihoo.freewifi.widget.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import unnamed.RadioGroupHierarchyListener;

/**
 * A RadioGroup that lays its children out in rows, wrapping to a new row when the width is used
 * up, and that also groups RadioButtons placed inside child layouts (through
 * {@link RadioGroupHierarchyListener}).
 */
public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context) {
		super(context);
		init();
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Installed by both constructors, so every later change to the children reaches this
		// listener.
		setOnHierarchyChangeListener(new RadioGroupHierarchyListener(this));
	}

	/**
	 * Collects every RadioButton inside the given layout, at any depth.
	 */
	public static ArrayList<RadioButton> collectRadioButtons(FlowRadioGroup group, ViewGroup parent) {
		ArrayList<RadioButton> buttons = new ArrayList<RadioButton>();
		// Searches depth-first in child order, so the list follows the view tree order. An empty
		// layout gives an empty list.
		collect(parent, buttons);
		return buttons;
	}

	private static void collect(ViewGroup parent, ArrayList<RadioButton> buttons) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof RadioButton) {
				buttons.add((RadioButton) child);
			} else if (child instanceof ViewGroup) {
				collect((ViewGroup) child, buttons);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit, every child fits on one row, since innerWidth becomes close to
		// Integer.MAX_VALUE.
		if (widthMode == MeasureSpec.UNSPECIFIED) {
			maxWidth = Integer.MAX_VALUE;
		}
		int innerWidth = maxWidth - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int rowHeight = 0;
		int usedHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Each child is measured against the group's full spec with no width marked as used,
			// so a child is not told how much of its row is already taken.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			// Children of a RadioGroup carry RadioGroup.LayoutParams, a subclass of
			// MarginLayoutParams, so this cast holds for them.
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Wraps only when the row already holds a child, so a child wider than the whole row
			// sits alone on its own row and no empty row appears. For example, with inner width
			// 200 and children 120 and 100 wide, the second gives 220 > 200 and moves to a new
			// row.
			if (x > 0 && x + childWidth > innerWidth) {
				usedHeight += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += childWidth;
			rowHeight = Math.max(rowHeight, childHeight);
			// usedWidth tracks the widest row, so the measured width can shrink to the content
			// when the spec allows it.
			usedWidth = Math.max(usedWidth, x);
		}
		// Adds the height of the last row, which the loop never closes. With no visible children
		// the height is just the padding.
		usedHeight += rowHeight;
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		int height = usedHeight + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the content size under AT_MOST unless it exceeds the limit, and takes
		// the given size under EXACTLY.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The inner width comes from the final bounds, so rows wrap exactly as in onMeasure only
		// when the group is laid out at its measured width.
		int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (x > 0 && x + childWidth > innerWidth) {
				y += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x + lp.leftMargin;
			int top = y + lp.topMargin;
			// Margins offset the child inside its slot. The slot width counts both margins, so the
			// next child starts after this child's right margin.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += childWidth;
			rowHeight = Math.max(rowHeight, childHeight);
		}
	}
}
