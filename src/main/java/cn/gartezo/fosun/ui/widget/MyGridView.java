/*
 * Adds nothing to GridViewForScrollView; it only gives that grid a name in this package.
 */
package cn.gartezo.fosun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.gartezo.fosun.widget.GridViewForScrollView;

/**
 * A grid inside a scroll view or popup, showing all its cells.
 */
public class MyGridView extends GridViewForScrollView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
