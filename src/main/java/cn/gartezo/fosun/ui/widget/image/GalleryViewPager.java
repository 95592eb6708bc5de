/*
 * Lets a ViewPager share horizontal drags with the zoomable image on the current page. Both touch
 * entry points measure the drag since ACTION_DOWN with handleMotionEvent. They pass the event to
 * ViewPager only when mCurrentView says the pager may scroll, or when the image sits at an edge
 * and the drag heads past that edge. Otherwise they return false and leave the gesture to the
 * image. mCurrentView must be assigned before any touch reaches the pager.
 */
package cn.gartezo.fosun.ui.widget.image;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {
    /**
     * Finger position at the latest ACTION_DOWN; every later offset is measured from this point.
     */
    PointF last;
    public TouchImageView mCurrentView;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryViewPager(Context context) {
        super(context);
    }

    /**
     * Returns {dx, dy} from the down point for MOVE and UP: a down at x=300 followed by x=250
     * gives dx=-50. For DOWN and every other action it returns null.
     */
    private float[] handleMotionEvent(MotionEvent ev) {
        int action = ev.getAction();
        float[] positionDiffXY = null;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                last = new PointF(ev.getX(0), ev.getY(0));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:

                PointF currentPoint = new PointF(ev.getX(0), ev.getY(0));

                float currentXDiff = currentPoint.x - last.x;
                float currentYDiff = currentPoint.y - last.y;

                positionDiffXY = new float[]{currentXDiff, currentYDiff};
                break;
        }
        return positionDiffXY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_UP always reaches ViewPager, so a drag it started can settle whatever the checks
        // below decide.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
            super.onTouchEvent(ev);

        float[] positionDiffXY = this.handleMotionEvent(ev);
        // A drag with dx<0 (finger moving left) passes only at the right edge, and dx>0 only at
        // the left edge. A null offset passes when the image touches either edge.
        boolean triggerAction = false;

        //If image size is still lesser than its view dimensions
        if (mCurrentView.pagerCanScroll())
            triggerAction = super.onTouchEvent(ev);
            //if scrolled to right side of the image
        else if (positionDiffXY != null && mCurrentView.onRightSide && positionDiffXY[0] < 0)
            triggerAction = super.onTouchEvent(ev);
        else if (positionDiffXY != null && mCurrentView.onLeftSide && positionDiffXY[0] > 0)
            triggerAction = super.onTouchEvent(ev);
        else if (positionDiffXY == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide))
            triggerAction = super.onTouchEvent(ev);

        return triggerAction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Same routing as onTouchEvent, applied at intercept time, so the pager takes the stream
        // from the image only when these rules allow it.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
            super.onInterceptTouchEvent(ev);

        float[] positionDiffXY = this.handleMotionEvent(ev);
        boolean triggerAction = false;

        //If image size is still lesser than its view dimensions
        if (mCurrentView.pagerCanScroll())
            triggerAction = super.onInterceptTouchEvent(ev);
            //if scrolled to right side of the image
        else if (positionDiffXY != null && mCurrentView.onRightSide && positionDiffXY[0] < 0)
            triggerAction = super.onInterceptTouchEvent(ev);
        else if (positionDiffXY != null && mCurrentView.onLeftSide && positionDiffXY[0] > 0)
            triggerAction = super.onInterceptTouchEvent(ev);
        else if (positionDiffXY == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide))
            triggerAction = super.onInterceptTouchEvent(ev);

        return triggerAction;
    }
}
