/*
 * Each draw recomputes a centred square three fifths of the shorter side, paints the mask around
 * it in four rectangles, then either fills the square with the result bitmap or draws its border
 * and a moving laser line. While scanning it schedules its own redraw every 30 ms, which drives
 * the animation; a result bitmap stops that until drawViewfinder clears it.
 */
package cn.gartezo.fosun.ui.scannertwo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Laid over the camera preview: darkens all but a square frame in the middle, where the code is
 * to be placed, and runs a line down the frame while scanning. After a scan the frame shows the
 * decoded picture.
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 30L;
	private static final int MASK_COLOR = 0x80000000;
	private static final int RESULT_MASK_COLOR = 0xC0000000;
	private static final int FRAME_COLOR = 0xFF33CC66;
	private static final int LASER_COLOR = 0xFFFF3333;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	private final int lineWidth;
	private Bitmap resultBitmap;
	private int laserOffset;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// About 2 dp, never under 2 px; at density 3 it is 6 px.
		lineWidth = Math.max(2, Math.round(2 * context.getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Example: a 1080 by 1920 view gives side 648 and a square from 216,636 to 864,1284.
		int side = Math.min(width, height) * 3 / 5;
		frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

		// A darker mask once a result is shown.
		paint.setColor(resultBitmap != null ? RESULT_MASK_COLOR : MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		if (resultBitmap != null) {
			canvas.drawBitmap(resultBitmap, null, frame, null);
			return;
		}
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.right, frame.top + lineWidth, paint);
		canvas.drawRect(frame.left, frame.bottom - lineWidth, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + lineWidth, frame.bottom, paint);
		canvas.drawRect(frame.right - lineWidth, frame.top, frame.right, frame.bottom, paint);

		// Steps two line widths per frame and wraps at the side; with 6 px lines and side 648 it
		// moves 12 px each 30 ms, one pass in 54 frames.
		laserOffset = side > 0 ? (laserOffset + lineWidth * 2) % side : 0;
		paint.setColor(LASER_COLOR);
		canvas.drawRect(frame.left + lineWidth, frame.top + laserOffset, frame.right - lineWidth,
				frame.top + laserOffset + lineWidth, paint);
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** Back to scanning: the frame shows the preview again. */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	/** Shows the picture of a decoded code in the frame. */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}
}
