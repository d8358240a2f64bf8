// Stand-in for ru.rambler.libs:swipe-layout (no registry here serves it): a row whose centre child slides sideways to show the children placed at its left and right.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Children with android:layout_gravity left (start) or right (end) sit outside the row's edges and
 * are revealed by a horizontal drag; the other children fill the row.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the row: the centre children show again. */
    public void reset() {
        scrollTo(0, 0);
    }

    public void setSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
        rightSwipeEnabled = enabled;
    }

    /** Whether the children at the left may be revealed. */
    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    /** Whether the children at the right may be revealed. */
    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) return Gravity.CENTER;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int side = side(child);
            if (side == Gravity.LEFT) {
                child.layout(-child.getMeasuredWidth(), child.getTop(), 0, child.getBottom());
            } else if (side == Gravity.RIGHT) {
                child.layout(width, child.getTop(), width + child.getMeasuredWidth(), child.getBottom());
            }
        }
    }

    /** The widest children at that side, i.e. how far the row can move to show them. */
    private int revealWidth(int wantedSide) {
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && side(child) == wantedSide) max = Math.max(max, child.getMeasuredWidth());
        }
        return max;
    }

    private int clamp(int scrollX) {
        int min = leftSwipeEnabled ? -revealWidth(Gravity.LEFT) : 0;
        int max = rightSwipeEnabled ? revealWidth(Gravity.RIGHT) : 0;
        return Math.max(min, Math.min(max, scrollX));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downScrollX = getScrollX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(event.getX() - downX);
            dragging = dx > touchSlop && dx > Math.abs(event.getY() - downY);
            if (dragging) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(clamp(downScrollX - Math.round(event.getX() - downX)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles open when more than half of the side children show, else closed.
                int x = getScrollX();
                int width = revealWidth(x < 0 ? Gravity.LEFT : Gravity.RIGHT);
                scrollTo(Math.abs(x) * 2 > width ? clamp(x < 0 ? -width : width) : 0, 0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
