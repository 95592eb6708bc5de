/*
 * Adds pull-to-refresh to whatever list or scroll view sits inside this vertical layout. Two text
 * bars are added after inflation and placed outside the visible bounds, and a pull scrolls the
 * whole layout so that one bar slides into view. onInterceptTouchEvent takes the gesture once
 * startPull decides a pull has begun; onTouchEvent then tracks the damped distance and switches
 * the bar's text. On release, the code either starts a refresh through the listener or snaps back.
 * While either bar is refreshing no new pull can start, so the screen must call the matching
 * complete method.
 */
package cn.gartezo.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Vertical layout around a list or scroll view. Pulling down at its top and releasing past the
 * header asks the OnHeaderRefreshListener to refresh; pulling up at its bottom asks the
 * OnFooterRefreshListener to load more. Each bar stays shown until the screen calls
 * onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * These values are states and also indexes into HEADER_TEXT and FOOTER_TEXT, so their order
	 * must match those arrays.
	 */
	private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
	private static final String[] HEADER_TEXT = { "下拉刷新", "松开刷新", "正在刷新…" };
	private static final String[] FOOTER_TEXT = { "上拉加载更多", "松开加载更多", "正在加载…" };

	private TextView header, footer;
	private int headerState = PULL, footerState = PULL;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;
	/** 1 while the header is pulled down, -1 while the footer is pulled up, 0 otherwise. */
	private int pulling;
	private float downY;
	private int touchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// A finger must move this far before a move counts as a pull rather than a tap or a small
		// jitter.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = bar(context, HEADER_TEXT[PULL]);
		footer = bar(context, FOOTER_TEXT[PULL]);
	}

	private TextView bar(Context context, String text) {
		TextView bar = new TextView(context);
		// 16 dp converted to pixels; for example, density 2.0 gives 32 px above and below the
		// text.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		bar.setPadding(0, padding, 0, padding);
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(Color.DKGRAY);
		bar.setText(text);
		return bar;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerState = PULL;
		header.setText(HEADER_TEXT[PULL]);
		// Scrolls back only if the footer is not refreshing, so finishing one bar does not hide
		// the other bar's refreshing text.
		if (footerState != REFRESHING) {
			scrollTo(0, 0);
		}
	}

	public void onFooterRefreshComplete() {
		footerState = PULL;
		footer.setText(FOOTER_TEXT[PULL]);
		if (headerState != REFRESHING) {
			scrollTo(0, 0);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added last and with no height, so the content keeps the whole view; onLayout then puts
		// the header just above the top edge and the footer just below the bottom edge.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		// UNSPECIFIED lets each bar take its natural height of text plus padding. Their layout
		// params have height 0, so the superclass pass gave them nothing.
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		header.measure(width, height);
		footer.measure(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header spans from minus its height up to 0, just above the top edge; scrollTo(0,
		// -height) shows it fully.
		header.layout(0, -header.getMeasuredHeight(), r - l, 0);
		// The footer starts at this view's own height, so scrolling down by the footer's height
		// shows it.
		footer.layout(0, b - t, r - l, b - t + footer.getMeasuredHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Raw screen Y is used, so the measured travel is not thrown off by this view's own
			// scrollTo.
			downY = ev.getRawY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			startPull(ev.getRawY() - downY);
		}
		// Once pulling is set, returning true sends the rest of the gesture to onTouchEvent
		// instead of the child.
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// DOWN can also arrive here when no child consumed it, so downY is reset below as well.
		float dy = ev.getRawY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			startPull(dy);
			// Half the finger's travel, so the pull feels damped.
			int distance = (int) Math.max(0, pulling * dy / 2);
			// pulling flips the sign so an upward footer drag counts as positive, and max clamps
			// to 0 when the finger goes back past its start. For example, a footer pull with dy
			// -120 gives distance 60.
			if (pulling == 1) {
				scrollTo(0, -distance);
				// Reaching the bar's full height arms the release; dragging back below it disarms
				// it again.
				headerState = distance >= header.getHeight() ? RELEASE : PULL;
				header.setText(HEADER_TEXT[headerState]);
			} else if (pulling == -1) {
				scrollTo(0, distance);
				footerState = distance >= footer.getHeight() ? RELEASE : PULL;
				footer.setText(FOOTER_TEXT[footerState]);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		// Always consumes the event, so the gesture keeps coming here even when no pull has
		// started.
		return true;
	}

	private void startPull(float dy) {
		// Only one pull per gesture, and none while either bar is refreshing.
		if (pulling != 0 || headerState == REFRESHING || footerState == REFRESHING) {
			return;
		}
		// The listener check means a side with no listener never starts a pull.
		if (dy > touchSlop && onHeaderRefreshListener != null && atTop()) {
			pulling = 1;
		} else if (dy < -touchSlop && onFooterRefreshListener != null && atBottom()) {
			pulling = -1;
		}
	}

	private void release() {
		// pulling is cleared first so the next gesture starts from no pull.
		int released = pulling;
		pulling = 0;
		if (released == 1 && headerState == RELEASE) {
			headerState = REFRESHING;
			header.setText(HEADER_TEXT[REFRESHING]);
			// Keeps the bar fully in view while the listener works, until the matching complete
			// call.
			scrollTo(0, -header.getHeight());
			onHeaderRefreshListener.onHeaderRefresh(this);
		} else if (released == -1 && footerState == RELEASE) {
			footerState = REFRESHING;
			footer.setText(FOOTER_TEXT[REFRESHING]);
			scrollTo(0, footer.getHeight());
			onFooterRefreshListener.onFooterRefresh(this);
		} else if (released != 0) {
			onHeaderRefreshComplete();
			onFooterRefreshComplete();
		}
	}

	/** The list or scroll view inside, else the first child. */
	private View content() {
		// Prefers an AdapterView or ScrollView among the children. The bars are TextViews, so the
		// loop never picks them.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView || child instanceof ScrollView) {
				return child;
			}
		}
		return getChildAt(0);
	}

	private boolean atTop() {
		View view = content();
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			// && binds tighter than ||: an empty list counts as top; otherwise the first item must
			// be visible and not scrolled above the top padding.
			return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		return view.getScrollY() <= 0;
	}

	private boolean atBottom() {
		View view = content();
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			int n = list.getChildCount();
			// An empty list counts as bottom; otherwise the last item must be visible and its
			// bottom must sit within the padded height.
			return n == 0 || list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0) {
			// For example, with a child 1500 tall and a view 800 tall, the bottom is reached once
			// scrollY is 700.
			return view.getScrollY() + view.getHeight() >= ((ScrollView) view).getChildAt(0).getHeight();
		}
		// Any other content is always treated as being at the bottom.
		return true;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
