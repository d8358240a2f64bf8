/*
 * Shared base for login screens: it holds brand and suffix styling values for subclasses and gives
 * BaseFragment no presenter.
 */
package com.ralvevex.app3682.fragment.account;

import android.graphics.Color;

import com.ralvevex.app3682.base.fragment.BaseFragment;
import com.ralvevex.app3682.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    protected int brandColor;

    protected int suffixPaintFlag;
    /**
     * The suffix is drawn in white unless a subclass sets another color.
     */
    protected int suffixColor = Color.WHITE;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
