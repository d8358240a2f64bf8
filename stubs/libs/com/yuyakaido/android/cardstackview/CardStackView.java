// Stand-in for com.yuyakaido.android:card-stack-view 1.x (no registry here serves it): shows the adapter's top card; drag it away to swipe it, tap it to click it.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        /**
         * The listener never gets this call here, because this stub has no reverse method; the
         * library calls it after CardStackView.reverse brings the last swiped card back.
         */
        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    /** Share of the card's width or height past which a released card is swiped away. */
    private static final float SWIPE_THRESHOLD = 0.3f;

    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTopCard();
        }
    };
    private ArrayAdapter<?> adapter;
    private CardEventListener cardEventListener;
    private int topIndex;
    private boolean swipeEnabled = true;
    private float downX;
    private float downY;
    private boolean dragged;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Starts again from the adapter's first card. */
    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        showTopCard();
    }

    public void setCardEventListener(CardEventListener listener) {
        cardEventListener = listener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Only the top card is ever added, and it is rebuilt from the adapter on each data change; the
     * library also stacks the next few cards visibly behind it.
     */
    private void showTopCard() {
        removeAllViews();
        if (adapter != null && topIndex < adapter.getCount()) addView(adapter.getView(topIndex, null, this));
    }

    private View topCard() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null) return false;
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.hypot(dx, dy) > touchSlop;
                if (dragged && swipeEnabled) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    if (cardEventListener != null) cardEventListener.onCardDragging(dx / getWidth(), dy / getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    if (cardEventListener != null) cardEventListener.onCardClicked(topIndex);
                } else if (swipeEnabled) {
                    release(card, dx / getWidth(), dy / getHeight());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragged && swipeEnabled) release(card, 0, 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void release(View card, float percentX, float percentY) {
        if (Math.max(Math.abs(percentX), Math.abs(percentY)) < SWIPE_THRESHOLD) {
            // The card jumps straight back with no animation, whereas the library animates its
            // return to the origin.
            card.setTranslationX(0);
            card.setTranslationY(0);
            if (cardEventListener != null) cardEventListener.onCardMovedToOrigin();
            return;
        }
        SwipeDirection direction = Math.abs(percentX) >= Math.abs(percentY)
                ? (percentX < 0 ? SwipeDirection.Left : SwipeDirection.Right)
                : (percentY < 0 ? SwipeDirection.Top : SwipeDirection.Bottom);
        // The swiped card is replaced at once with no fly-out animation, unlike the library, which
        // animates it off screen first.
        topIndex++;
        showTopCard();
        if (cardEventListener != null) cardEventListener.onCardSwiped(direction);
    }
}
