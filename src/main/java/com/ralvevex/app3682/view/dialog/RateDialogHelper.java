/*
 * Rating prompt built on BaseMarketingDialog with the rate message and labels. Accepting marks the
 * app as rated and opens the rate-app intent. Declining or cancelling clears the counter that
 * leads up to the rate prompt.
 */
package com.ralvevex.app3682.view.dialog;

import android.content.Context;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.component.stat.MarketingPopupConfig;
import com.ralvevex.app3682.util.IntentUtilsKt;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsRatedTrue();

        IntentUtilsKt.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.clearTillRateCounter();
    }
}
