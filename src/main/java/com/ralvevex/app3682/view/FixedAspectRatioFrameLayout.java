/*
 * FrameLayout that forces itself and its children to the largest width-by-height box with a given
 * ratio that fits the offered space, 4:3 unless set otherwise. The ratio comes from XML attributes
 * or from setAspectRatio.
 */
package com.ralvevex.app3682.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralvevex.app3682.R;

/*
    FixedAspectRatioFrameLayout will keep properties aspectRatioWidth and aspectRatioHeight to provide desiredAspectRatio
    desiredAspectRatio = aspectRatioWidth/aspectRatioHeight.
 */

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int mAspectRatioWidth;
    private int mAspectRatioHeight;

    /**
     * This constructor skips init, so both ratio fields stay 0 and need nonzero values from
     * setAspectRatio before the first measure.
     */
    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        // Reads the styleable entries by position, index 1 for width and index 0 for height, so it
        // relies on the attribute order in the generated array.
        mAspectRatioWidth = styledAttributes.getInt(1, 4);
        mAspectRatioHeight = styledAttributes.getInt(0, 3);
        styledAttributes.recycle();
    }

    public void setAspectRatio(int aspectRatioWidth, int aspectRatioHeight) {
        mAspectRatioWidth = aspectRatioWidth;
        mAspectRatioHeight = aspectRatioHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are used; the measure modes are ignored.
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Fits the width first. Example: 800x500 offered at 4:3 gives a height of 600, which
        // exceeds 500, so the width becomes 500*4/3 = 666 and the height 500.
        int calculatedHeight = originalWidth * mAspectRatioHeight / mAspectRatioWidth;

        int finalWidth;
        int finalHeight;
        if (calculatedHeight > originalHeight) {
            finalWidth = originalHeight * mAspectRatioWidth / mAspectRatioHeight;
            finalHeight = originalHeight;
        } else {
            finalWidth = originalWidth;
            finalHeight = calculatedHeight;
        }
        // EXACTLY specs force this layout and its children to the computed box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }
}
