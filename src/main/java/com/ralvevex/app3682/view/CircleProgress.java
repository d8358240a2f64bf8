/*
 * Animated ring that sweeps a green stroked arc from 0 to 360 degrees in 500 ms. An integer
 * ValueAnimator drives mProgress; each update stores the value, fires the end listener when it
 * reaches 360, and invalidates. onDraw then paints that many degrees into the square mArcRect,
 * which onMeasure centres in the view. startAnimation may be called repeatedly because it replaces
 * its update listener. stopAnimation clears the arc and cancels the animator.
 */
package com.ralvevex.app3682.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    /**
     * Computed in a static initializer, so it has no Context and uses system display metrics; the
     * cast truncates. For example, 2 dp at density 2.75 gives 5.5, which becomes 5 px.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");
    /**
     * Canvas angles run clockwise from 3 o'clock, so 90 starts the sweep at the bottom of the
     * circle.
     */
    private static final int START_ANGLE = 90;
    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;
    private static final int ANIMATION_DURATION = 500;
    /**
     * Insets the arc by four stroke widths on each side; with a 5 px stroke the arc sits 20 px
     * inside the square.
     */
    private static final int PADDING = ARC_WIDTH_PX * 4;

    public interface OnAnimationEndListener {

        void onProgressAnimationEnd();
    }

    private Paint mCirclePaint;
    private ValueAnimator mProgressAnimator;
    private OnAnimationEndListener mOnAnimationEndListener;

    private RectF mArcRect = new RectF();
    private float mProgress = 0;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAnimationCircle();
        initProgressAnimator();
    }

    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }

    private void initProgressAnimator() {
        // ofInt makes the animated values Integers, and the cast in the update listener depends on
        // that.
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }

    private static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int defaultHeight = getSuggestedMinimumHeight();
        final int desiredHeight = getDefaultSize(defaultHeight, heightMeasureSpec);
        final int defaultWidth = getSuggestedMinimumWidth();
        final int desiredWidth = getDefaultSize(defaultWidth, widthMeasureSpec);
        // Takes the smaller side and subtracts only the left padding. Example: 200x300 with no
        // padding gives size 200, top 50 and left 0; a 20 px inset then yields the rect (20, 70,
        // 180, 230).
        final int desiredSize = Math.min(desiredWidth, desiredHeight) - getPaddingLeft();

        // Both halves use integer division before the result becomes a float, so odd sizes lose
        // half a pixel.
        final float top = (desiredHeight / 2 - desiredSize / 2);
        final float left = (desiredWidth / 2 - desiredSize / 2);

        mArcRect.set(left + PADDING, top + PADDING,
                     left + desiredSize - PADDING, top + desiredSize - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // useCenter is false, so only the outline arc of mProgress degrees is drawn, with no wedge
        // to the centre.
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }

    public void startAnimation() {
        // Clears listeners from earlier calls so that repeated starts neither stack callbacks nor
        // fire the end listener more than once per update.
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                // The end listener runs on the update that carries exactly 360, the animator's
                // final integer.
                if (mOnAnimationEndListener != null && mProgress == END_VALUE) {
                    mOnAnimationEndListener.onProgressAnimationEnd();
                }
                invalidate();
            }
        });
        mProgressAnimator.start();
    }

    public void stopAnimation() {
        // The arc is reset and redrawn empty before cancelling; cancel does not jump to the end
        // value, so the end listener is not fired.
        mProgress = 0;
        invalidate();
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mOnAnimationEndListener = listener;
    }
}
