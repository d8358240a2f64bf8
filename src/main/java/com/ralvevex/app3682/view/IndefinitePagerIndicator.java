/*
 * Draws a row of dots for a RecyclerView's adapter. attachToRecyclerView hooks an observer that
 * only asks for a redraw; the host reports the selection through onScrolledRecyclerStateChanged or
 * clears it with resetState. onDraw reads the item count from the adapter on every pass, works out
 * which slice of items the dots stand for, and centres that row horizontally. The height is fixed
 * by the dot diameter plus padding, whatever the parent offers.
 */
package com.ralvevex.app3682.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app3682.R;

/**
 * Dots for the items of a recycler, the selected one highlighted. However long the list, at most
 * MAX_VISIBLE_DOTS are drawn, in a window that follows the selection.
 */
public class IndefinitePagerIndicator extends View {

    private static final int MAX_VISIBLE_DOTS = 5;
    private static final float DOT_RADIUS_DP = 3f;
    private static final float DOT_SPACING_DP = 8f;

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mDotSpacing;

    private RecyclerView mRecyclerView;
    private int mSelectedPosition = 0;

    /**
     * Each callback only invalidates; the item count itself is read again in onDraw.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            invalidate();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            invalidate();
        }
    };

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Converted to pixels once; at density 2 the radius is 6 px and the centres are 16 px
        // apart.
        mDotRadius = DOT_RADIUS_DP * density;
        mDotSpacing = DOT_SPACING_DP * density;
        mSelectedPaint.setColor(ContextCompat.getColor(context, R.color.text_grey_500));
        mDotPaint.setColor(ContextCompat.getColor(context, R.color.background_light_gray));
        // Set after setColor, so this alpha of 120 out of 255 replaces the colour's own alpha and
        // dims the unselected dots.
        mDotPaint.setAlpha(120);
    }

    public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The observer is taken off the previous adapter first, so it stops invalidating this view
        // for a list it no longer shows.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().unregisterAdapterDataObserver(mDataObserver);
        }
        mRecyclerView = recyclerView;
        // Only an adapter already set on the recycler at this moment is observed; an adapter set
        // later does not trigger redraws.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(mDataObserver);
        }
        invalidate();
    }

    /**
     * A position of RecyclerView.NO_POSITION keeps the current selection.
     */
    public void onScrolledRecyclerStateChanged(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        mSelectedPosition = position;
        invalidate();
    }

    public void resetState() {
        mSelectedPosition = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the dot diameter plus vertical padding, e.g. radius 6 px with 4 px padding
        // above and below gives 20 px, forced with EXACTLY.
        int height = (int) (mDotRadius * 2) + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemCount = getItemCount();
        // With zero or one item nothing is drawn, since a single dot says nothing.
        if (itemCount <= 1) {
            return;
        }
        // Example: 10 items with selection 7 give visibleDots 5 and firstDot max(0, min(5, 5)) =
        // 5, so dots stand for items 5 to 9; selection 0 gives firstDot 0.
        int visibleDots = Math.min(itemCount, MAX_VISIBLE_DOTS);
        // The window starts so that the selection sits in its middle where the list allows.
        int firstDot = Math.max(0, Math.min(mSelectedPosition - visibleDots / 2, itemCount - visibleDots));
        float totalWidth = (visibleDots - 1) * mDotSpacing;
        // totalWidth spans first to last dot centre, so this start puts the row's middle at the
        // view's middle.
        float startX = (getWidth() - totalWidth) / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < visibleDots; i++) {
            int position = firstDot + i;
            // Example: with window 5 to 9 of 10 items, the first dot is an edge (items before it)
            // but the last is not, since item 9 is the end of the list.
            boolean isEdge = (i == 0 && firstDot > 0) || (i == visibleDots - 1 && position < itemCount - 1);
            // Dots at an edge with more items beyond it are drawn smaller.
            float radius = isEdge ? mDotRadius / 2 : mDotRadius;
            // If mSelectedPosition is past the end, e.g. after removals, the window clamps to the
            // last items and no dot gets the selected paint.
            canvas.drawCircle(startX + i * mDotSpacing, centerY, radius,
                    position == mSelectedPosition ? mSelectedPaint : mDotPaint);
        }
    }

    private int getItemCount() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return 0;
        }
        return mRecyclerView.getAdapter().getItemCount();
    }
}
