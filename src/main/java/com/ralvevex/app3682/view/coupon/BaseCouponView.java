/*
 * Inflates a layout chosen by the subclass, looks up the promo code field and the apply button by
 * id, and forwards apply taps with the trimmed code to a single OnButtonsClickListener. The owner
 * verifies the code, then calls onCouponVerifySuccess to put the approved icon at the field's end,
 * or onCouponVerifyError to remove all compound drawables.
 */
package com.ralvevex.app3682.view.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ralvevex.app3682.R;

/**
 * Promo code field with an apply button. The owner checks the code and reports the result through
 * onCouponVerifySuccess or onCouponVerifyError; a verified code shows the approved mark.
 */
public abstract class BaseCouponView extends LinearLayout {

    /**
     * Null when the subclass layout has no view with this id, and every use checks for that.
     */
    @Nullable
    protected EditText mPromoCodeView;
    @Nullable
    protected TextView mApplyCouponButton;

    private OnButtonsClickListener mOnButtonsClickListener;

    public BaseCouponView(Context context) {
        super(context);
        init();
    }

    public BaseCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs from the base constructor before subclass fields are initialised, so
        // getCouponLayout must return a constant.
        inflate(getContext(), getCouponLayout(), this);
        mPromoCodeView = findViewById(R.id.promo_code);
        mApplyCouponButton = findViewById(R.id.apply_coupon_button);
        if (mApplyCouponButton != null) {
            mApplyCouponButton.setOnClickListener(v -> {
                // Taps made before a listener is set are dropped.
                if (mOnButtonsClickListener != null) {
                    mOnButtonsClickListener.onApplyButtonClicked(getCouponCode());
                }
            });
        }
    }

    @LayoutRes
    protected abstract int getCouponLayout();

    public void setOnButtonsClickListener(OnButtonsClickListener onButtonsClickListener) {
        mOnButtonsClickListener = onButtonsClickListener;
    }

    /**
     * The entered code without surrounding spaces; empty when nothing was entered.
     */
    public String getCouponCode() {
        // An entry of "  ab12 " yields "ab12"; a layout without a field also gives an empty
        // string.
        return mPromoCodeView == null ? "" : mPromoCodeView.getText().toString().trim();
    }

    public void onCouponVerifySuccess() {
        if (mPromoCodeView != null) {
            mPromoCodeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0);
        }
    }

    public void onCouponVerifyError() {
        if (mPromoCodeView != null) {
            // Clears all four compound drawables, the approved icon included.
            mPromoCodeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public interface OnButtonsClickListener {

        /**
         * Receives the trimmed code, which may be empty.
         */
        void onApplyButtonClicked(String couponText);
    }
}
