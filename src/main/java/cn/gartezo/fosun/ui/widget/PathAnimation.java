/*
 * Moves a view along a Bezier curve. initialize resolves the start and end offsets, either
 * absolute pixels or fractions of the view or parent through Animation.resolveSize, into points
 * and derives control points from them. applyTransformation then translates the matrix to the
 * curve point at the interpolated time. initialize has to run before the first frame, because
 * every point starts at (0,0).
 */
package cn.gartezo.fosun.ui.widget;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class PathAnimation extends Animation {
    private float mFromXDelta, mToXDelta, mFromYDelta, mToYDelta;
    private int mFromXType = ABSOLUTE;
    private int mToXType = ABSOLUTE;
    private int mFromYType = ABSOLUTE;
    private int mToYType = ABSOLUTE;
    private float mFromXValue = 0f;
    private float mToXValue = 0f;
    private float mFromYValue = 0f;
    private float mToYValue = 0f;
    private PointF mStartPoint = new PointF();
    private PointF mEndPoint = new PointF();
    private PointF mControl1 = new PointF();
    private PointF mControl2 = new PointF();

    public PathAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        mFromXValue = fromXDelta;
        mToXValue = toXDelta;
        mFromYValue = fromYDelta;
        mToYValue = toYDelta;

        // The four-float form treats all values as absolute pixel offsets.
        mFromXType = mToXType = ABSOLUTE;
        mFromYType = mToYType = ABSOLUTE;
    }

    public PathAnimation(int fromXType, float fromXValue, int toXType, float toXValue,
                              int fromYType, float fromYValue, int toYType, float toYValue) {
        mFromXValue = fromXValue;
        mToXValue = toXValue;
        mFromYValue = fromYValue;
        mToYValue = toYValue;

        mFromXType = fromXType;
        mToXType = toXType;
        mFromYType = fromYType;
        mToYType = toYType;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        float fromX = resolveSize(mFromXType, mFromXValue, width, parentWidth);
        float fromY = resolveSize(mFromYType, mFromYValue, height, parentHeight);
        mStartPoint = new PointF(fromX, fromY);

        float toX = resolveSize(mToXType, mToXValue, width, parentWidth);
        float toY = resolveSize(mToYType, mToYValue, height, parentHeight);
        mEndPoint = new PointF(toX, toY);

        // Control points depend on the resolved start and end, so they are recomputed whenever
        // initialize runs. mControl2 sits halfway between start and end in x, at the end's y.
        mControl1.set(mStartPoint.x, mStartPoint.x);
        mControl2.set((mEndPoint.x + mStartPoint.x) / 2, mEndPoint.y);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        PointF p = bezier2(interpolatedTime);

        // setTranslate replaces the matrix contents. Example: with start (0,0), control (0,0), end
        // (100,200) and t=0.5, the weights are 0.25, 0.5 and 0.25, giving a translation of
        // (25,50).
        t.getMatrix().setTranslate(p.x, p.y);
    }

    /**
     * 根据 t，计算二次贝塞尔曲线上的坐标
     */
    private PointF bezier2(float t) {
        // The quadratic weights (1-t)², 2(1-t)t and t² sum to 1, so t=0 lands on the start and t=1
        // on the end. Interpolators that overshoot past 1 carry the point beyond the end.
        PointF p = new PointF();

        float temp = 1.0f - t;
        float tempSquare = temp * temp;
        float tSquare = t * t;

        float xa = tempSquare;
        float xb = 2.0f * temp * t;
        float xc = tSquare;

        float x = xa * mStartPoint.x + xb * mControl1.x + xc * mEndPoint.x;
        float y = xa * mStartPoint.y + xb * mControl1.y + xc * mEndPoint.y;
        p.x = x;
        p.y = y;
        return p;
    }

    /**
     * 根据 t，计算三次贝塞尔曲线上的坐标
     */
    private PointF bezier3(float t) {
        // The cubic weights (1-t)³, 3t(1-t)², 3t²(1-t) and t³ sum to 1; for example, t=0.5 gives
        // 0.125, 0.375, 0.375 and 0.125 across start, mControl1, mControl2 and end.
        PointF p = new PointF();

        float temp = 1.0f - t;
        float tempSquare = temp * temp;
        float tempCubic = tempSquare * temp;

        float tSquare = t * t;
        float tCubic = tSquare * t;

        float xa = tempCubic;
        float xb = 3.0f * t * tempSquare;
        float xc = 3.0f * tSquare * temp;
        float xd = tCubic;

        float x = xa * mStartPoint.x + xb * mControl1.x + xc * mControl2.x + xd * mEndPoint.x;
        float y = xa * mStartPoint.y + xb * mControl1.y + xc * mControl2.y + xd * mEndPoint.y;

        p.x = x;
        p.y = y;

        return p;
    }
}
