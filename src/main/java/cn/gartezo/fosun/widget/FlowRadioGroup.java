/*
 * Places radio buttons in wrapping rows. onMeasure measures every child, then flow walks the
 * children to find the needed size. onLayout walks them again with the final width to place them,
 * so both passes break rows at the same points.
 */
package cn.gartezo.fosun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A radio group whose children run left to right and wrap onto a new row when the width is used
 * up (tag lists).
 */
public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child gets the parent's width spec and an unlimited height, so it reports its
		// natural size.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, unspecified, 0);
		}
		int[] size = flow(MeasureSpec.getSize(widthMeasureSpec), false);
		setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		flow(r - l, true);
	}

	/** Walks the children row by row, placing them if layout is set; returns {width, height}. */
	private int[] flow(int width, boolean layout) {
		// The row width leaves out padding, and x and y count from the padded corner.
		int maxWidth = width - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The x > 0 test keeps a child wider than the row on a row of its own, never leaving
			// an empty row. With 300 px rows and 120 px children, the third starts at x 240,
			// reaches 360, and moves down by the first row's height.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			if (layout) {
				int left = getPaddingLeft() + x + lp.leftMargin;
				int top = getPaddingTop() + y + lp.topMargin;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			x += w;
			rowHeight = Math.max(rowHeight, h);
			usedWidth = Math.max(usedWidth, x);
		}
		// With no visible child, the size is just the padding.
		return new int[] { usedWidth + getPaddingLeft() + getPaddingRight(),
				y + rowHeight + getPaddingTop() + getPaddingBottom() };
	}
}
