/*
 * Subclasses supply a presenter through getPresenter, and its onDestroy runs after the activity's
 * own onDestroy.
 */
package com.ralvevex.app3682.activity.base

import com.ralvevex.app3682.base.fragment.BasePresenter

abstract class BasePresenterActivity : BaseActivity() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().onDestroy()
    }
}
