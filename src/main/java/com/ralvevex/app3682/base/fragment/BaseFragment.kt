/*
 * Calls the subclass presenter's onDestroy whenever the fragment's view is destroyed, tying
 * presenter work to the view.
 */
package com.ralvevex.app3682.base.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    protected abstract val presenter: BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

}
