/*
 * Builds an app bar whose only child is a vertical, horizontally centred column. The column holds
 * a circular picture, a large title and a location line that starts hidden. Callers load the
 * picture through getImageView, set the texts with setTitle and setLocation, and use
 * setCollapsible to choose whether the column scrolls away. The two constructors allow creation in
 * code or from XML without a style attribute.
 */
package com.ralvevex.app3682.view.substance;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The Substance profile header: a round picture, the title and a location line. When collapsible,
 * the header scrolls away with the content of an enclosing CoordinatorLayout.
 */
public class SubstanceTitleLayout extends AppBarLayout {

    private static final int IMAGE_SIZE_DP = 96;
    private static final float TITLE_TEXT_SIZE_SP = 22;

    private LinearLayout mContent;
    private CircleImageView mImageView;
    private TextView mTitleView;
    private TextView mLocationView;

    public SubstanceTitleLayout(Context context) {
        super(context);
        init();
    }

    public SubstanceTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        // Converts the 96 dp picture size to pixels: 288 px at density 3.0.
        int imageSize = (int) (IMAGE_SIZE_DP * getResources().getDisplayMetrics().density);

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER_HORIZONTAL);

        mImageView = new CircleImageView(context);
        mContent.addView(mImageView, new LinearLayout.LayoutParams(imageSize, imageSize));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        mContent.addView(mTitleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mLocationView = new TextView(context);
        // Starts as GONE, so a header without a location takes no space until setLocation receives
        // non-empty text.
        mLocationView.setVisibility(GONE);
        mContent.addView(mLocationView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(mContent, new AppBarLayout.LayoutParams(
                AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * An empty or null location hides the line.
     */
    public void setLocation(CharSequence location) {
        mLocationView.setText(location);
        // The text is set even when the line is hidden, so a later empty value also clears the old
        // text.
        mLocationView.setVisibility(location == null || location.length() == 0 ? GONE : VISIBLE);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setCollapsible(boolean collapsible) {
        // init added the column with AppBarLayout.LayoutParams, so this cast holds. The params are
        // set again so the layout picks up the changed flags.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mContent.getLayoutParams();
        // Scroll combined with exit-until-collapsed lets the column scroll off with the content.
        // Flags of 0 keep it fixed in place.
        params.setScrollFlags(collapsible
                ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                : 0);
        mContent.setLayoutParams(params);
    }
}
