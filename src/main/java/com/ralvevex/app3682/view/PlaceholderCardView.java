/*
 * Each constructor inserts a full-size, centre-cropped placeholder image as the card's first
 * child. Views added afterwards, from XML or code, draw above it and hide it once they fill the
 * card.
 */
package com.ralvevex.app3682.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.ralvevex.app3682.R;

/**
 * A card that shows the placeholder image beneath its content until the content covers it.
 */
public class PlaceholderCardView extends CardView {

    public PlaceholderCardView(Context context) {
        super(context);
        init();
    }

    public PlaceholderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ImageView placeholder = new ImageView(getContext());
        placeholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        placeholder.setImageResource(R.drawable.image_placeholder);
        // Index 0 puts the placeholder at the back of the drawing order, below every later child.
        addView(placeholder, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
