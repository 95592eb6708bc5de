/*
 * Builds a frame with a ViewPager filling it and a row of dots over it at the bottom centre.
 * setImageResources makes one cropped image view and one dot per entry, hands the views to a
 * PicturePagerAdapter and starts the cycle runnable. That runnable moves on one page every
 * CYCLE_DELAY ms. Page changes repaint the dots, and attaching to or detaching from the window
 * restarts or stops the cycle.
 */
package cn.gartezo.fosun.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gartezo.fosun.entity.EventPicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager of pictures that moves on by itself every few seconds, with a dot per picture.
 * The listener puts each picture's PicUrl into its image view and hears the clicks.
 */
public class ImageCycleView extends FrameLayout {
	private static final long CYCLE_DELAY = 3000;
	private ViewPager pager;
	private LinearLayout dots;
	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			int count = pager.getAdapter().getCount();
			// With zero or one picture the page stays put, but the runnable keeps posting itself
			// again.
			if (count > 1) {
				// The modulo wraps from the last page to the first: with 4 pages, page 3 goes to
				// 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
			}
			postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		// Added after the pager, so the dots are drawn over the pictures.
		addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public void setImageResources(final ArrayList<EventPicEntity> infos,
			final ImageCycleViewListener listener) {
		List<View> views = new ArrayList<View>();
		dots.removeAllViews();
		// 8 dp in pixels: at density 2 each dot is 16 px, with 8 px gaps at the sides and 16 px
		// above and below.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < infos.size(); i++) {
			final int position = i;
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			listener.displayImage(infos.get(i).PicUrl, image);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// infos is read at click time, so the entry passed is the list's item at that
					// position when the click happens.
					listener.onImageClick(infos.get(position), position, v);
				}
			});
			views.add(image);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, size, size / 2, size);
			dots.addView(new View(getContext()), params);
		}
		pager.setAdapter(new PicturePagerAdapter(views));
		showDot(0);
		// Removing the callback first keeps only one cycle running when this method is called
		// again.
		removeCallbacks(cycle);
		postDelayed(cycle, CYCLE_DELAY);
	}

	private void showDot(int position) {
		// Dots are repainted by index, so a position with no dot leaves every dot unselected.
		for (int i = 0; i < dots.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : 0x80808080);
			dots.getChildAt(i).setBackgroundDrawable(dot);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Without an adapter, getAdapter() returns null and the runnable would fail, so the cycle
		// starts only after setImageResources has run.
		if (pager.getAdapter() != null) {
			removeCallbacks(cycle);
			postDelayed(cycle, CYCLE_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the loop that posts itself again, so it does not keep running once the view is off
		// the window.
		removeCallbacks(cycle);
		super.onDetachedFromWindow();
	}

	public interface ImageCycleViewListener {
		/** Shows imageURL (a picture address, or a drawable id as text) in imageView. */
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(EventPicEntity info, int position, View imageView);
	}
}
