// Stand-in for com.yarolegovich:sliding-root-nav (no registry here serves it): the content slides and shrinks aside to show the menu beneath.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    private static final float DRAG_DISTANCE_DP = 180;
    private static final float ROOT_SCALE = 0.65f;

    private final List<DragStateListener> dragStateListeners = new ArrayList<>();
    private View menuView;
    private View rootView;
    private SlideGravity gravity = SlideGravity.LEFT;
    private boolean contentClickableWhenMenuOpened = true;
    private boolean menuOpened;
    private boolean moving;   // a listener that moves the menu again (already in place) gets no second round of callbacks

    public SlidingRootNavLayout(Context context) {
        super(context);
    }

    public SlidingRootNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(View menu, View root, SlideGravity gravity, boolean contentClickable) {
        menuView = menu;
        rootView = root;
        this.gravity = gravity;
        contentClickableWhenMenuOpened = contentClickable;
        addView(menu);
        addView(root);
        menu.setVisibility(INVISIBLE);
    }

    public void addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
    }

    @Override
    public boolean isMenuOpened() {
        return menuOpened;
    }

    @Override
    public boolean isMenuClosed() {
        return !menuOpened;
    }

    @Override
    public void openMenu() {
        moveTo(true);
    }

    @Override
    public void closeMenu() {
        moveTo(false);
    }

    /**
     * Jumps straight to the end state and calls onDragStart and onDragEnd back to back within this
     * call, while the library animates the slide and calls onDragEnd only when that animation
     * ends.
     */
    private void moveTo(boolean open) {
        if (moving && open == menuOpened) return;
        moving = true;
        for (DragStateListener listener : new ArrayList<>(dragStateListeners)) listener.onDragStart();
        menuOpened = open;
        float distance = DRAG_DISTANCE_DP * getResources().getDisplayMetrics().density;
        rootView.setTranslationX(open ? (gravity == SlideGravity.LEFT ? distance : -distance) : 0f);
        rootView.setScaleX(open ? ROOT_SCALE : 1f);
        rootView.setScaleY(open ? ROOT_SCALE : 1f);
        menuView.setVisibility(open ? VISIBLE : INVISIBLE);
        for (DragStateListener listener : new ArrayList<>(dragStateListeners)) listener.onDragEnd(open);
        moving = false;
    }

    /** Locking stops drags; this stand-in opens and closes only through openMenu and closeMenu. */
    @Override
    public void setMenuLocked(boolean locked) {
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    /** While the menu is open and the content is not clickable, a tap on the content closes the menu. */
    private boolean isOnClosingContent(MotionEvent event) {
        if (!menuOpened || contentClickableWhenMenuOpened) return false;
        float left = rootView.getX() + rootView.getWidth() * (1 - rootView.getScaleX()) / 2;
        float right = left + rootView.getWidth() * rootView.getScaleX();
        return event.getX() >= left && event.getX() <= right;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isOnClosingContent(event) || super.onInterceptTouchEvent(event);
    }

    /**
     * Only a tap on the shrunken content is handled here; the library also lets the user swipe the
     * content aside to open or close the menu.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isOnClosingContent(event)) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) closeMenu();
        return true;
    }
}
