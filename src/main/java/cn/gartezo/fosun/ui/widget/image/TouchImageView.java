/*
 * One Matrix carries the picture's whole transform: fit sets it to a centred fit and resets scale,
 * the pinch detector multiplies it around the focus, one-finger moves translate it, and every
 * change ends in keepInView. keepInView corrects the position, updates the side flags and applies
 * the matrix. scale tracks zoom apart from the matrix so clamping and pagerCanScroll need no
 * matrix reading.
 */
package cn.gartezo.fosun.ui.widget.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-screen picture that starts fitted to the view, zooms with two fingers (up to 4x) and pans
 * while zoomed. GalleryViewPager reads pagerCanScroll and the side flags to decide when a swipe
 * turns the page instead of panning.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	/** The picture's left or right edge is at the view's edge (always both while not zoomed). */
	public boolean onLeftSide = true, onRightSide = true;
	private Matrix matrix = new Matrix();
	/** Zoom relative to the fitted picture. */
	private float scale = 1f;
	private PointF last = new PointF();
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamps the running zoom to 1 to 4 and applies only the ratio: scale 3.5
						// times a factor of 1.5 becomes 4, applied as 4 / 3.5, about 1.14.
						float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
						float factor = newScale / scale;
						scale = newScale;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						keepInView();
						return true;
					}
				});
	}

	/** True while the picture is not zoomed, so the pager may take any swipe. */
	public boolean pagerCanScroll() {
		return scale <= 1f;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		Drawable d = getDrawable();
		// fit can be called before fields are set or before layout; it waits until a drawable and
		// a width both exist.
		if (matrix == null || d == null || getWidth() == 0) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		scale = 1f;
		keepInView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When one of two fingers lifts, panning goes on from the other so the picture does
			// not jump.
			int other = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(other), event.getY(other));
			break;
		case MotionEvent.ACTION_MOVE:
			// No panning during a pinch or at scale 1; last still updates so a later pan starts
			// without a jump.
			if (!scaleDetector.isInProgress() && scale > 1f) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				keepInView();
			}
			last.set(event.getX(), event.getY());
			break;
		}
		// Consumes every event so the detector sees the whole gesture.
		return true;
	}

	/** Centres a picture smaller than the view, else keeps its edges outside the view's edges. */
	private void keepInView() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		float dx = shift(r.left, r.right, getWidth());
		float dy = shift(r.top, r.bottom, getHeight());
		matrix.postTranslate(dx, dy);
		// One pixel of slack absorbs float rounding.
		onLeftSide = r.left + dx >= -1;
		onRightSide = r.right + dx <= getWidth() + 1;
		setImageMatrix(matrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			// Fits inside: centred, e.g. size 1000 and a picture from 0 to 600 give a shift of
			// 200.
			return (size - (end - start)) / 2 - start;
		}
		// Larger than the view: closes a gap on the start side (start 50 gives -50), else one on
		// the end side, else no move.
		return start > 0 ? -start : end < size ? size - end : 0;
	}
}
