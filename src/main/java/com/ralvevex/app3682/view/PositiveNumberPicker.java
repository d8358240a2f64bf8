/*
 * Builds three padded text views in a row: a minus sign, the counter and a plus sign. Taps go
 * through changeCounter, which rejects steps below zero, shows the optional overflow toast for
 * steps above mMaxNumber, and otherwise stores the new value and then notifies the listener with
 * the step. setCounter writes a value directly, without those checks and without calling the
 * listener.
 */
package com.ralvevex.app3682.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app3682.util.toast.ShowToastHelperKt;
import com.ralvevex.app3682.util.toast.ToastType;

/**
 * A minus button, the counter and a plus button. The counter stays between 0 and the max number;
 * a step past the max shows the overflow message instead. Each step reports its difference
 * (-1 or 1) to the listener.
 */
public class PositiveNumberPicker extends LinearLayout {

    private static final int MIN_NUMBER = 0;
    private static final int DECREMENT = -1;
    private static final int INCREMENT = 1;

    private TextView mCounterTv;
    private int mCounter = MIN_NUMBER;
    private int mMaxNumber = Integer.MAX_VALUE;
    private String mOverflowMessage;
    private OnCounterChangeListener mOnCounterChangeListener;

    public PositiveNumberPicker(Context context) {
        super(context);
        init();
    }

    public PositiveNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PositiveNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The text is the typographic minus sign rather than a hyphen.
        TextView decrementBtn = createTextView("\u2212");
        mCounterTv = createTextView(String.valueOf(mCounter));
        TextView incrementBtn = createTextView("+");
        addView(decrementBtn);
        addView(mCounterTv);
        addView(incrementBtn);
        decrementBtn.setOnClickListener(v -> changeCounter(DECREMENT));
        incrementBtn.setOnClickListener(v -> changeCounter(INCREMENT));
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        // 8 dp in pixels, e.g. 24 px at density 3.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }

    private void changeCounter(int difference) {
        // Example: at 0 a minus tap gives -1 and returns silently with no message; with max 5 and
        // counter 5 a plus tap gives 6, shows the toast if a message is set, and leaves 5.
        int newCounter = mCounter + difference;
        if (newCounter < MIN_NUMBER) {
            return;
        }
        // With the default max of Integer.MAX_VALUE a plus tap at that value wraps to a negative
        // sum, which the check above already rejects.
        if (newCounter > mMaxNumber) {
            if (mOverflowMessage != null) {
                ShowToastHelperKt.showToast(getContext(), mOverflowMessage, ToastType.INFO);
            }
            return;
        }
        setCounter(newCounter);
        if (mOnCounterChangeListener != null) {
            // The listener gets the step, -1 or 1, after the display already shows the new value.
            mOnCounterChangeListener.onCounterChange(difference);
        }
    }

    /**
     * No range check and no listener call here; a value outside 0 to max is shown as given.
     */
    public void setCounter(int counter) {
        mCounter = counter;
        mCounterTv.setText(String.valueOf(counter));
    }

    public int getCounter() {
        return mCounter;
    }

    /**
     * Lowering the max does not change the current counter; only later plus taps are checked
     * against it.
     */
    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    public void setOverflowMessage(String overflowMessage) {
        mOverflowMessage = overflowMessage;
    }

    public void setOnCounterChange(OnCounterChangeListener onCounterChangeListener) {
        mOnCounterChangeListener = onCounterChangeListener;
    }

    public interface OnCounterChangeListener {

        /**
         * @param difference -1 after a step down, 1 after a step up
         */
        void onCounterChange(int difference);
    }
}
