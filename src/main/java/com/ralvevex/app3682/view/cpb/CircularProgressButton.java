/*
 * Paints its own background shape, morphing between the full rounded button and a centred circle
 * as mMorphFraction goes from 0 to 1, with a progress arc drawn inside the circle. setProgress
 * maps a value to a state through stateOf, swaps the text and colour, and starts the morph. While
 * a morph runs, new values are only stored, and onMorphEnd applies them when it ends. In the
 * progress state, indeterminate mode turns a 270 degree arc once per second with an endless
 * animator; otherwise the arc sweeps in proportion to the progress. The spinner follows window
 * attachment, stopping on detach and restarting on attach.
 */
package com.ralvevex.app3682.view.cpb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.ralvevex.app3682.R;

/**
 * A button that shows the progress of the action it starts. Its progress selects the state:
 * 0 idle, 1..99 in progress, 100 success, -1 error. In progress it shrinks into a circle with a
 * spinning arc (or an arc of the progress when not indeterminate); success and error bring the
 * full button back in green or red.
 */
public class CircularProgressButton extends AppCompatButton {

    public static final int IDLE_STATE_PROGRESS = 0;
    /**
     * Any value from 1 to 99 means in progress; 50 is the one setProgressStart uses.
     */
    public static final int INDETERMINATE_STATE_PROGRESS = 50;
    public static final int SUCCESS_STATE_PROGRESS = 100;
    public static final int ERROR_STATE_PROGRESS = -1;

    private static final long MORPH_DURATION_MS = 300;
    private static final long SPIN_DURATION_MS = 1000;
    /**
     * Leaves a 90 degree gap so that the turning arc can be seen.
     */
    private static final float SPIN_SWEEP_ANGLE = 270f;
    private static final float PROGRESS_STROKE_DP = 3f;
    private static final float CORNER_RADIUS_DP = 4f;

    private enum State { IDLE, PROGRESS, SUCCESS, ERROR }

    /**
     * Drawn by hand in onDraw so its bounds and corner radius can follow the morph.
     */
    private final GradientDrawable mBackgroundDrawable = new GradientDrawable();
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw instead of allocating a rectangle each frame.
     */
    private final RectF mArcBounds = new RectF();

    private StateManager mStateManager;
    private State mState = State.IDLE;
    private int mProgress = IDLE_STATE_PROGRESS;
    private boolean mIndeterminateProgressMode;
    /**
     * True while the morph animator runs; setProgress only stores new values during that time.
     */
    private boolean mMorphingInProgress;
    /**
     * 0 for the full button, 1 for the circle.
     */
    private float mMorphFraction;
    private float mSpinAngle;
    private float mCornerRadius;
    private CharSequence mIdleText;
    @ColorInt
    private int mIdleColor;
    @ColorInt
    private int mSuccessColor;
    @ColorInt
    private int mErrorColor;
    private ValueAnimator mMorphAnimator;
    private ValueAnimator mSpinAnimator;

    public CircularProgressButton(Context context) {
        super(context);
        init(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mCornerRadius = CORNER_RADIUS_DP * density;
        mIdleColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mSuccessColor = ContextCompat.getColor(context, R.color.blueberry_green);
        mErrorColor = ContextCompat.getColor(context, R.color.blueberry_red);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(PROGRESS_STROKE_DP * density);
        mBackgroundDrawable.setCornerRadius(mCornerRadius);
        mBackgroundDrawable.setColor(mIdleColor);
        // Leaves mBackgroundDrawable as the only shape drawn under the text.
        setBackground(null);
        mIdleText = getText();
        mStateManager = new StateManager(this);
    }

    /**
     * In this mode the progress state shows an endless spinner instead of the progress value.
     */
    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        // Read only when the spinner would start and on each draw; changing it does not start or
        // stop a spinner that is already running.
        mIndeterminateProgressMode = indeterminateProgressMode;
    }

    /**
     * Fills the idle button with the colour; the text colour is left to the caller.
     */
    public void setFilledStyle(@ColorInt int color) {
        mIdleColor = color;
        // A button in success or error keeps its colour, and the new colour shows in idle or
        // progress.
        updateBackgroundColor();
        invalidate();
    }

    /**
     * The text shown in the idle, success and error states.
     */
    public void setIdleText(CharSequence idleText) {
        mIdleText = idleText;
        // In progress the text stays empty; the stored text appears once the button leaves that
        // state.
        if (mState != State.PROGRESS) {
            setText(idleText);
        }
    }

    public void setProgressStart() {
        setProgress(INDETERMINATE_STATE_PROGRESS);
    }

    public void setProgressSuccess() {
        setProgress(SUCCESS_STATE_PROGRESS);
    }

    public void setProgressError() {
        setProgress(ERROR_STATE_PROGRESS);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * While the button is changing shape, the new progress is applied once the change ends.
     */
    public void setProgress(int progress) {
        // Stored even while morphing, so the latest value is the one picked up after the morph.
        mProgress = progress;
        if (mMorphingInProgress) {
            return;
        }
        mStateManager.saveProgress(this);
        State newState = stateOf(progress);
        // A change within the same state, such as 30 then 60, only redraws, so a determinate arc
        // grows.
        if (newState == mState) {
            invalidate();
            return;
        }
        State oldState = mState;
        if (oldState == State.IDLE) {
            // Keeps any text set through setText while idle, so that text returns after progress.
            mIdleText = getText();
        }
        mState = newState;
        if (newState == State.PROGRESS) {
            setText(null);
            morphTo(1f);
        } else {
            setText(mIdleText);
            updateBackgroundColor();
            // Coming from progress, the circle grows back into the full button; between idle,
            // success and error only the colour changes.
            if (oldState == State.PROGRESS) {
                stopSpinner();
                morphTo(0f);
            } else {
                invalidate();
            }
        }
    }

    private static State stateOf(int progress) {
        if (progress == IDLE_STATE_PROGRESS) {
            return State.IDLE;
        } else if (progress == ERROR_STATE_PROGRESS) {
            return State.ERROR;
        } else if (progress >= SUCCESS_STATE_PROGRESS) {
            return State.SUCCESS;
        }
        return State.PROGRESS;
    }

    private void updateBackgroundColor() {
        switch (mState) {
            case SUCCESS:
                mBackgroundDrawable.setColor(mSuccessColor);
                break;
            case ERROR:
                mBackgroundDrawable.setColor(mErrorColor);
                break;
            default:
                mBackgroundDrawable.setColor(mIdleColor);
        }
    }

    private void morphTo(float targetFraction) {
        if (mMorphAnimator != null) {
            mMorphAnimator.cancel();
        }
        if (getWidth() == 0) {
            // Not laid out yet: nothing to animate.
            mMorphFraction = targetFraction;
            onMorphEnd();
            return;
        }
        mMorphingInProgress = true;
        // Starts from the current fraction, so a reversed morph continues from where the shape is.
        mMorphAnimator = ValueAnimator.ofFloat(mMorphFraction, targetFraction);
        mMorphAnimator.setDuration(MORPH_DURATION_MS);
        mMorphAnimator.addUpdateListener(animation -> {
            mMorphFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        final OnAnimationEndListener onAnimationEndListener = this::onMorphEnd;
        mMorphAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onAnimationEndListener.onAnimationEnd();
            }
        });
        mMorphAnimator.start();
    }

    private void onMorphEnd() {
        mMorphingInProgress = false;
        // A detached button gets its spinner from onAttachedToWindow instead.
        if (mState == State.PROGRESS && ViewCompat.isAttachedToWindow(this)) {
            startSpinner();
        }
        invalidate();
        // Applies a progress set while the shape was changing.
        mStateManager.checkState(this);
    }

    private void startSpinner() {
        // Determinate mode has no spinner, and a running spinner is never duplicated.
        if (!mIndeterminateProgressMode || mSpinAnimator != null) {
            return;
        }
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
        mSpinAnimator.setDuration(SPIN_DURATION_MS);
        mSpinAnimator.setInterpolator(new LinearInterpolator());
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.addUpdateListener(animation -> {
            mSpinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSpinAnimator.start();
    }

    private void stopSpinner() {
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            // Cleared so the next startSpinner builds a fresh animator.
            mSpinAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The shape shrinks from the full button to a centred circle of the button's height.
        float inset = (width - height) / 2f * mMorphFraction;
        // Take width 300 px, height 48 px and a 4 px corner. At fraction 1 the inset is 126,
        // giving bounds 126 to 174 and radius 24, a 48 px circle. At 0.5 the inset is 63 and the
        // radius is 14.
        float radius = mCornerRadius + (height / 2f - mCornerRadius) * mMorphFraction;
        mBackgroundDrawable.setCornerRadius(radius);
        mBackgroundDrawable.setBounds((int) inset, 0, (int) (width - inset), height);
        mBackgroundDrawable.draw(canvas);

        // The arc waits for the morph to finish, so it is never drawn on a partly shrunk shape.
        if (mState == State.PROGRESS && !mMorphingInProgress) {
            // The arc's square, as tall as the button, is inset by twice the stroke width, for
            // example 12 px for a 6 px stroke at density 2.
            float strokeInset = mProgressPaint.getStrokeWidth() * 2;
            mArcBounds.set(width / 2f - height / 2f + strokeInset, strokeInset,
                    width / 2f + height / 2f - strokeInset, height - strokeInset);
            // The arc takes the text colour, since the text is hidden in progress.
            mProgressPaint.setColor(getCurrentTextColor());
            if (mIndeterminateProgressMode) {
                canvas.drawArc(mArcBounds, mSpinAngle, SPIN_SWEEP_ANGLE, false, mProgressPaint);
            } else {
                // Starts at the top and sweeps clockwise; progress 25 draws a 90 degree quarter.
                canvas.drawArc(mArcBounds, -90f, 360f * mProgress / SUCCESS_STATE_PROGRESS, false, mProgressPaint);
            }
        }
        // Called last so the text paints over the shape.
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mState == State.PROGRESS && !mMorphingInProgress) {
            startSpinner();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator while off screen; onAttachedToWindow starts a new one if the
        // button is still in progress.
        stopSpinner();
        super.onDetachedFromWindow();
    }
}
