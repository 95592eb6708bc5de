/*
 * Takes over vertical drags only while scrolled to the top and a target view is set. It records
 * where the pull began and the view's height then, grows the view by a third of the drag, and on
 * release animates the height back over 200 ms. startY of -1 means no pull is in progress.
 */
package cn.gartezo.fosun.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll view that, pulled down while at its top, stretches the view given to setView (a picture
 * area at the top) with damping, and springs it back on release.
 */
public class DampScrollView extends ScrollView {
	private View view;
	private int viewHeight;
	private float startY = -1;

	public DampScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (view != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (getScrollY() == 0) {
					if (startY < 0) {
						startY = ev.getY();
						viewHeight = view.getHeight();
					}
					// A third of the finger's travel.
					int stretch = (int) ((ev.getY() - startY) / 3);
					// Upward drags, or a downward one that has come back above its start, fall
					// through to normal scrolling.
					if (stretch > 0) {
						// Example: a 300 px view with the finger 90 px below its start becomes 330
						// px; returning true keeps the scroll view from also scrolling.
						setViewHeight(viewHeight + stretch);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (startY >= 0) {
					startY = -1;
					ValueAnimator back = ValueAnimator.ofInt(view.getHeight(), viewHeight);
					back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							setViewHeight((Integer) animation.getAnimatedValue());
						}
					});
					back.setDuration(200).start();
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setViewHeight(int height) {
		view.getLayoutParams().height = height;
		view.requestLayout();
	}
}
