package com.ralvevex.app3682.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page indicator for MagicIndicator: the width is split into one slot per page and the thumb
 * drawable fills the slot of the current page, following the pager while it scrolls.
 */
public class DrawablePagerNavigator extends View implements IPagerNavigator {

    private final Drawable mThumb;
    private int mItemsCount;
    private int mPosition;
    private float mPositionOffset;

    public DrawablePagerNavigator(Context context, Drawable thumb) {
        super(context);
        mThumb = thumb;
    }

    public void setItemsCount(int itemsCount) {
        mItemsCount = itemsCount;
    }

    public void setPosition(int position) {
        mPosition = position;
        mPositionOffset = 0;
    }

    /**
     * Places the thumb for the current page and size; call it once the view has been laid out.
     */
    public void syncUi() {
        updateThumbBounds();
        invalidate();
    }

    private void updateThumbBounds() {
        if (mItemsCount <= 0 || getWidth() == 0) {
            mThumb.setBounds(0, 0, 0, 0);
            return;
        }
        float thumbWidth = (float) getWidth() / mItemsCount;
        int left = Math.round((mPosition + mPositionOffset) * thumbWidth);
        mThumb.setBounds(left, 0, Math.round(left + thumbWidth), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateThumbBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mThumb.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        syncUi();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mPositionOffset = 0;
        syncUi();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        syncUi();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        syncUi();
    }
}
