/*
 * Image view that paints a loading bitmap centered over its normal contents while status is 1, and
 * keeps repainting until status changes. initData decodes the bitmap once, onLayout records the
 * view size, and onDraw uses both to place it.
 */
package cn.gartezo.fosun.ui.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.gartezo.customer.ui.R;

public class LoadingImageView extends ImageView {
	private int status = 0; // 1:loading
	private Bitmap bitmap = null;
	private Paint paint = null;
	private Matrix matrix = null;

	private int viewWidth = 0;
	private int viewHeight = 0;
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;
	int resourceId = 0;

	public LoadingImageView(Context context) {
		super(context);
		initData(0);
	}

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initData(0);
	}

	public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(0);
	}

	/**
	 * A resourceId of 0 selects the default loading_big drawable; any other id is decoded instead.
	 * The bitmap size is cached for centering.
	 */
	public void initData(int resourceId) {

		if (resourceId == 0)
			bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.loading_big);
		else
			bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		paint = new Paint();

		matrix = new Matrix();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (status == 1) {
			// Integer halves of the leftover space center the bitmap: a 200px-wide view and a
			// 50px-wide bitmap give an x offset of 75.
			matrix.setTranslate((viewWidth - bitmapWidth) / 2,
					(viewHeight - bitmapHeight) / 2);

			if (bitmap != null) {
				canvas.drawBitmap(bitmap, matrix, paint);

				// Requesting another draw from inside onDraw makes the overlay redraw every frame,
				// until status is no longer 1.
				invalidate();
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewHeight = getHeight();
		viewWidth = getWidth();

	}

	public int getStatus() {
		return status;
	}

	/**
	 * Only stores the value; the overlay appears or stops on the next draw.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

}
