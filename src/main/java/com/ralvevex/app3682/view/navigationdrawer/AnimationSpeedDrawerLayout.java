/*
 * Lets a DrawerLayout's open and close animations run for a fixed time that can be chosen at run
 * time. During construction, init uses reflection to reach DrawerLayout's left and right
 * ViewDragHelpers and gives each one a DurationScroller in place of its own scroller.
 * DurationScroller is an inner class, and it reads the outer mAnimationDuration field each time a
 * scroll starts. So setAnimationDuration and resetAnimationDuration only change that shared field.
 * The layout params overrides give every child this class's LayoutParams subtype.
 */
package com.ralvevex.app3682.view.navigationdrawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * A DrawerLayout whose open and close animations can be given a fixed duration. The drawers'
 * drag helpers get a scroller that uses that duration while one is set.
 */
public class AnimationSpeedDrawerLayout extends DrawerLayout {

    /**
     * This is the sentinel for "no fixed duration". Because it is -1, passing -1 to
     * setAnimationDuration has the same effect as calling resetAnimationDuration.
     */
    private static final int DEFAULT_ANIMATION_DURATION = -1;

    /**
     * The same quintic curve ViewDragHelper settles with.
     */
    private static final Interpolator SETTLE_INTERPOLATOR = t -> {
        // Worked example: at t = 0.5, t becomes -0.5, and (-0.5)^5 + 1 = 0.96875, so about 97% of
        // the distance is covered at half time.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    private int mAnimationDuration = DEFAULT_ANIMATION_DURATION;

    public AnimationSpeedDrawerLayout(Context context) {
        super(context);
        init();
    }

    public AnimationSpeedDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimationSpeedDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Must run after the super constructor has created the draggers. Replacing the scroller
     * changes only the duration, because the interpolator is the same curve.
     */
    private void init() {
        replaceScroller("mLeftDragger");
        replaceScroller("mRightDragger");
    }

    /**
     * @param animationDuration duration of every following open and close, in milliseconds
     */
    public void setAnimationDuration(int animationDuration) {
        mAnimationDuration = animationDuration;
    }

    /**
     * Returns to DrawerLayout's own durations, which depend on the distance and fling speed.
     */
    public void resetAnimationDuration() {
        mAnimationDuration = DEFAULT_ANIMATION_DURATION;
    }

    /**
     * Reads the named ViewDragHelper from DrawerLayout's private field, then overwrites that
     * helper's private mScroller. If a field is missing or cannot be accessed, the error is logged
     * and that drawer keeps its stock scroller.
     */
    private void replaceScroller(String draggerFieldName) {
        try {
            Field draggerField = DrawerLayout.class.getDeclaredField(draggerFieldName);
            draggerField.setAccessible(true);
            ViewDragHelper dragger = (ViewDragHelper) draggerField.get(this);
            Field scrollerField = ViewDragHelper.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(dragger, new DurationScroller(getContext()));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Timber.e(e, "The drawer keeps its default animation speed");
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // A copy from DrawerLayout params keeps the drawer fields such as gravity. Margin params
        // keep their margins. Any other params keep only their width and height.
        if (p instanceof DrawerLayout.LayoutParams) {
            return new LayoutParams((DrawerLayout.LayoutParams) p);
        }
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * The duration is read when each settle starts, so a change during an animation affects only
     * the settles that come after it.
     */
    private final class DurationScroller extends OverScroller {

        DurationScroller(Context context) {
            super(context, SETTLE_INTERPOLATOR);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: with mAnimationDuration set to 300, a settle that DrawerLayout computed as
            // 180 ms lasts 300 ms. After a reset, the 180 is passed through.
            super.startScroll(startX, startY, dx, dy,
                    mAnimationDuration == DEFAULT_ANIMATION_DURATION ? duration : mAnimationDuration);
        }
    }

    /**
     * DrawerLayout's layout params under this class's name; every child gets these.
     */
    public static class LayoutParams extends DrawerLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(DrawerLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

    /**
     * DrawerLayout's empty drawer listener under this class's name.
     */
    public abstract static class SimpleDrawerListener extends DrawerLayout.SimpleDrawerListener {
    }
}
