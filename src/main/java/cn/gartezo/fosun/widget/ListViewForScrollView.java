/*
 * Adds nothing to ExpandedListView except the constructor that layout inflation calls, giving the
 * list a name in this package.
 */
package cn.gartezo.fosun.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.gartezo.fosun.ui.widget.ExpandedListView;

/**
 * A list inside a scroll view, showing all its rows.
 */
public class ListViewForScrollView extends ExpandedListView {

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
