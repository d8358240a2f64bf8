/*
 * Builds a horizontal, vertically centred row holding an icon and a text label, both sized to
 * their content. Every constructor calls init, which creates both child views, so setText and
 * setIcon work at any time after construction. isVisible returns true only for VISIBLE, so
 * INVISIBLE and GONE both count as hidden.
 */
package com.ralvevex.app3682.view.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * A small menu action: an icon followed by its label.
 */
public class SubstanceMenuView extends LinearLayout {

    private ImageView mIconView;
    private TextView mTextView;

    public SubstanceMenuView(Context context) {
        super(context);
        init();
    }

    public SubstanceMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubstanceMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mIconView = new ImageView(getContext());
        mTextView = new TextView(getContext());
        addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Takes a string resource id rather than text, and replaces any earlier label.
     */
    public void setText(@StringRes int textId) {
        mTextView.setText(textId);
    }

    public void setIcon(@DrawableRes int iconId) {
        mIconView.setImageResource(iconId);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
