/*
 * Shows a marketing dialog built from a MarketingDialogView with the configured message and two
 * buttons. Subclasses supply what the positive and negative actions do with the
 * MarketingPopupConfig. Cancelling the dialog is routed to the negative action, so a dismissal by
 * back press or an outside tap counts the same as declining. Both button handlers run the subclass
 * callback first and then dismiss.
 */
package com.ralvevex.app3682.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.component.stat.MarketingPopupConfig;

import timber.log.Timber;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final int mBrandColor;
    private final String mLogTag;
    @StringRes
    private final int mDialogMessageId;
    @StringRes
    private final int mPositiveButtonTextId;
    @StringRes
    private final int mNegativeButtonTextId;

    /**
     * The three int resource ids choose the message and the button labels. brandColor is passed on
     * to color the positive button.
     */
    public BaseMarketingDialog(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor, String logTag, @StringRes int dialogMessageId, @StringRes int positiveButtonTextId, @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColor = brandColor;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);

    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);

    public void show() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final MarketingDialogView view = new MarketingDialogView(mContext, mBrandColor);
        view.setMessage(mDialogMessageId);
        builder.setView(view);
        // Runs only on cancel, not on dismiss(), so the button handlers' dismiss calls don't
        // trigger the negative action a second time.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Timber.d(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });
        final AlertDialog dialog = builder.create();
        // The window animation style is set before show() so it applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // The listeners capture the created dialog so they can close it after the callback runs.
        view.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d(mLogTag, "onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
        view.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d(mLogTag, "onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }
}
