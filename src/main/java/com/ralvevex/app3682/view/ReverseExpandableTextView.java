package com.ralvevex.app3682.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reverse of ExpandableTextView: it starts showing the whole text and a tap folds it.
 */
public class ReverseExpandableTextView extends ExpandableTextView {

    public ReverseExpandableTextView(Context context) {
        super(context);
    }

    public ReverseExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReverseExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean isExpandedInitially() {
        return true;
    }
}
