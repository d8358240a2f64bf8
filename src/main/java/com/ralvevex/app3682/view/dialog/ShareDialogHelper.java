/*
 * Share prompt built on BaseMarketingDialog that carries a URL. Accepting marks sharing as done
 * and starts a share-text intent with the URL. Declining or cancelling calls
 * doubleShareTimeThreshold on the popup config.
 */
package com.ralvevex.app3682.view.dialog;

import android.content.Context;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.component.stat.MarketingPopupConfig;
import com.ralvevex.app3682.util.IntentUtilsKt;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    /**
     * Text passed to the share intent when the positive button is tapped.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor, String shareUrl) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.setIsSharedTrue();

        IntentUtilsKt.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
