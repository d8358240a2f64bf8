/*
 * Custom vertical layout for the marketing dialog: a padded message area inflated from a layout
 * resource, followed by a positive and a negative button. Each button is inflated from its own
 * layout and recolored by changing its GradientDrawable background. The positive button takes the
 * brand color passed to the constructor, and the negative button uses a fixed color. The setters
 * fill in the message text and the button labels and click listeners after construction.
 */
package com.ralvevex.app3682.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ralvevex.app3682.R;

import timber.log.Timber;

public class MarketingDialogView extends LinearLayout {

    /**
     * Padding on all four sides, converted to pixels in init.
     */
    private static final int SIDE_PADDING_DP = 15;
    private final int mBrandColor;
    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, int brandColor) {
        super(context);
        mBrandColor = brandColor;
        init();
    }

    private void init() {
        Timber.d("init");
        setOrientation(LinearLayout.VERTICAL);

        int sidePadding = dp2px(SIDE_PADDING_DP);
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        // Inflating with this as root attaches the layout immediately, so the message view is
        // found before the buttons are appended below it.
        View marketingDialogLayout = inflate(getContext(), R.layout.marketing_dialog_layout, this);
        mMessageView = marketingDialogLayout.findViewById(R.id.message);

        mPositiveButton = createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);
        mNegativeButton = createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    @NonNull
    private TextView createMarketingDialogPositiveButton(Context inflateContext, ViewGroup root, int brandColor) {
        return createMarketingDialogButton(inflateContext, root, brandColor, R.layout.content_marketing_dialog_positive_button);
    }

    @NonNull
    private TextView createMarketingDialogNegativeButton(Context inflateContext, ViewGroup root) {
        return createMarketingDialogButton(inflateContext, root, Color.parseColor("#f6f6f6"), R.layout.content_marketing_dialog_negative_button);
    }

    @NonNull
    private TextView createMarketingDialogButton(Context inflateContext, ViewGroup root, int backgroundColor, @LayoutRes int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(inflateContext);
        TextView button = (TextView) layoutInflater.inflate(layoutId, root, false);
        GradientDrawable background = (GradientDrawable) button.getBackground();
        background.setColor(backgroundColor);
        background.setStroke(0, 0);
        return button;
    }

    public void setMessage(@StringRes int messageId) {
        mMessageView.setText(messageId);
    }

    public void setPositiveButton(@StringRes int textId, OnClickListener listener) {
        mPositiveButton.setText(textId);
        mPositiveButton.setOnClickListener(listener);

    }

    public void setNegativeButton(@StringRes int textId, OnClickListener listener) {
        mNegativeButton.setText(textId);
        mNegativeButton.setOnClickListener(listener);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 15dp at density 1.5
     * gives 22.5 + 0.5 = 23 px.
     */
    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
