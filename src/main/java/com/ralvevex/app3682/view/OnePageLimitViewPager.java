package com.ralvevex.app3682.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that keeps only one page on each side of the current one.
 */
public class OnePageLimitViewPager extends ViewPager {

    private static final int OFFSCREEN_PAGE_LIMIT = 1;

    public OnePageLimitViewPager(Context context) {
        super(context);
        setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
    }

    public OnePageLimitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
    }
}
