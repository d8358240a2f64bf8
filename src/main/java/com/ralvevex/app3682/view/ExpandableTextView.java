package com.ralvevex.app3682.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that shows a few lines ending with an ellipsis; a tap shows it whole, another tap folds it
 * again.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_MAX_LINES = 3;

    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setExpanded(isExpandedInitially());
        setOnClickListener(v -> setExpanded(!mExpanded));
    }

    /**
     * The state the view starts in and returns to on restoreExpand.
     */
    protected boolean isExpandedInitially() {
        return false;
    }

    /**
     * Puts the view back into its initial state, e.g. when a recycled row gets new text.
     */
    public void restoreExpand() {
        setExpanded(isExpandedInitially());
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_MAX_LINES);
    }
}
