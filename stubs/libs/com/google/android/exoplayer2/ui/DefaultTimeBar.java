// Stand-in for ExoPlayer 2.9 (no served version has this API): the controls' time bar, drawn at position 0 since the stand-in player plays nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {

    private final Paint unplayedPaint = new Paint();
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int barHeight;
    private final int scrubberSize;
    /** Set from XML in the real library; when null a dot of the scrubber colour is drawn. */
    private Drawable scrubberDrawable;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = Math.round(4 * density);
        scrubberSize = Math.round(12 * density);
        unplayedPaint.setColor(0x33FFFFFF);
        scrubberPaint.setColor(0xFFFFFFFF);
    }

    /** Nothing is ever played or buffered here, so this colour and the buffered one never show. */
    public void setPlayedColor(int playedColor) {
    }

    public void setScrubberColor(int scrubberColor) {
        scrubberPaint.setColor(scrubberColor);
        invalidate();
    }

    public void setBufferedColor(int bufferedColor) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(scrubberSize * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        int left = getPaddingLeft() + scrubberSize / 2;
        int right = getWidth() - getPaddingRight() - scrubberSize / 2;
        canvas.drawRect(left, centerY - barHeight / 2f, right, centerY + barHeight / 2f, unplayedPaint);
        // Nothing is played or buffered: the scrubber stands at the start.
        if (scrubberDrawable != null) {
            int w = scrubberDrawable.getIntrinsicWidth() > 0 ? scrubberDrawable.getIntrinsicWidth() : scrubberSize;
            int h = scrubberDrawable.getIntrinsicHeight() > 0 ? scrubberDrawable.getIntrinsicHeight() : scrubberSize;
            scrubberDrawable.setBounds(left - w / 2, centerY - h / 2, left + w / 2, centerY + h / 2);
            scrubberDrawable.draw(canvas);
        } else {
            canvas.drawCircle(left, centerY, scrubberSize / 2f, scrubberPaint);
        }
    }
}
