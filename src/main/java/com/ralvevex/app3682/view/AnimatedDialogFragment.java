package com.ralvevex.app3682.view;

import android.app.Dialog;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.base.fragment.BasePresenter;

/**
 * Dialog fragment whose window appears with the DialogAnimation style. Its presenter is torn down
 * with the view.
 */
public abstract class AnimatedDialogFragment extends DialogFragment {

    protected abstract BasePresenter getPresenter();

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().onDestroy();
    }
}
