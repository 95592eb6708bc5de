/*
 * ExpandedListView under another name; it adds no behaviour.
 */
package cn.gartezo.fosun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list inside a scroll view, showing all its rows.
 */
public class MyListView extends ExpandedListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
