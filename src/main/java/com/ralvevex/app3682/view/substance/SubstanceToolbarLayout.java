package com.ralvevex.app3682.view.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

/**
 * The Substance header: the toolbar given as child in XML, with the screen's large title below
 * it. The background is set by the owner (the brand gradient). Collapsing leaves only the
 * toolbar, which then shows the title.
 */
public class SubstanceToolbarLayout extends LinearLayout {

    private static final float TITLE_TEXT_SIZE_SP = 28;

    private TextView mTitleView;
    private boolean mTitleEnabled = true;
    private boolean mCollapsed;

    public SubstanceToolbarLayout(Context context) {
        super(context);
        init();
    }

    public SubstanceToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubstanceToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mTitleView = new TextView(getContext());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, 0, padding, padding);
    }

    /**
     * The title goes below the children declared in XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTitleVisibility();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        updateTitleVisibility();
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    /**
     * Hides the large title for good; later titles are kept but not shown.
     */
    public void setTitleDisable() {
        mTitleEnabled = false;
        updateTitleVisibility();
    }

    /**
     * Leaves only the toolbar showing, with the title in it.
     */
    public void collapseToolbar() {
        mCollapsed = true;
        updateTitleVisibility();
    }

    private void updateTitleVisibility() {
        mTitleView.setVisibility(mTitleEnabled && !mCollapsed ? VISIBLE : GONE);
        if (mTitleEnabled && mCollapsed && getChildAt(0) instanceof Toolbar) {
            ((Toolbar) getChildAt(0)).setTitle(mTitleView.getText());
        }
    }
}
