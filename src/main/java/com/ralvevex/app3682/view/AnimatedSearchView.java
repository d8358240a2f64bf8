package com.ralvevex.app3682.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevex.app3682.R;

/**
 * A search field that slides in over the toolbar when opened and slides out when its close button
 * is pressed. Closing clears the query. Starts closed.
 */
public class AnimatedSearchView extends LinearLayout {

    private static final long ANIMATION_DURATION_MS = 250;

    private EditText mSearchEt;
    private boolean mIsOpen;
    private OnTextChangeListener mOnTextChangeListener;
    private OnOpenStateChangedListener mOnOpenStateChangedListener;

    public AnimatedSearchView(Context context) {
        super(context);
        init();
    }

    public AnimatedSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimatedSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setVisibility(GONE);

        mSearchEt = new EditText(getContext());
        mSearchEt.setSingleLine(true);
        mSearchEt.setHint(R.string.SEARCH);
        mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mSearchEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        ImageView closeBtn = new ImageView(getContext());
        closeBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeBtn.setOnClickListener(v -> close());
        addView(closeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnTextChangeListener != null) {
                    mOnTextChangeListener.onTextChange(s.toString());
                }
            }
        });
    }

    public void setOnTextChange(OnTextChangeListener onTextChangeListener) {
        mOnTextChangeListener = onTextChangeListener;
    }

    public void setOnOpenStateChanged(OnOpenStateChangedListener onOpenStateChangedListener) {
        mOnOpenStateChangedListener = onOpenStateChangedListener;
    }

    public String getText() {
        return mSearchEt.getText().toString();
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void open() {
        if (mIsOpen) {
            return;
        }
        mIsOpen = true;
        setVisibility(VISIBLE);
        setAlpha(0f);
        setTranslationX(getWidth());
        animate().alpha(1f).translationX(0f).setDuration(ANIMATION_DURATION_MS).start();
        mSearchEt.requestFocus();
        getInputMethodManager().showSoftInput(mSearchEt, InputMethodManager.SHOW_IMPLICIT);
        notifyOpenStateChanged();
    }

    public void close() {
        if (!mIsOpen) {
            return;
        }
        mIsOpen = false;
        mSearchEt.setText("");
        getInputMethodManager().hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        animate().alpha(0f).translationX(getWidth()).setDuration(ANIMATION_DURATION_MS)
                .withEndAction(() -> setVisibility(GONE))
                .start();
        notifyOpenStateChanged();
    }

    private void notifyOpenStateChanged() {
        if (mOnOpenStateChangedListener != null) {
            mOnOpenStateChangedListener.onOpenStateChanged(mIsOpen);
        }
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnTextChangeListener {

        void onTextChange(String text);
    }

    public interface OnOpenStateChangedListener {

        void onOpenStateChanged(boolean open);
    }
}
