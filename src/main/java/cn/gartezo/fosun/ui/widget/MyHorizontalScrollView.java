/*
 * Expects one ViewGroup child whose children are the pages. On size change each page's width is
 * set to the view's width; on finger up or cancel the scroll snaps to the nearest page and reports
 * its index.
 */
package cn.gartezo.fosun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that pages: each child of its inner layout is made as wide as the view,
 * a released swipe settles on the nearest page, and the listener hears that page's index.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private ScrollPageListener scrollPageListener;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollPageListener(ScrollPageListener listener) {
		scrollPageListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
			final ViewGroup pages = (ViewGroup) getChildAt(0);
			for (int i = 0; i < pages.getChildCount(); i++) {
				pages.getChildAt(i).getLayoutParams().width = w;
			}
			// Posted because a layout request made during onSizeChanged, itself inside a layout
			// pass, may not take effect.
			post(new Runnable() {
				@Override
				public void run() {
					pages.requestLayout();
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
			// Adding half a width rounds to the nearest page: width 720 and scroll 1100 give (1100
			// + 360) / 720 = 2.
			int page = (getScrollX() + getWidth() / 2) / getWidth();
			smoothScrollTo(page * getWidth(), 0);
			if (scrollPageListener != null) {
				scrollPageListener.scrollEnd(page);
			}
			// The release is consumed and reported even when it was a tap.
			return true;
		}
		return handled;
	}

	public interface ScrollPageListener {
		void scrollEnd(int page);
	}
}
