/*
 * Calls the subclass presenter's onDestroy once the dialog fragment's view is destroyed, so
 * presenter work ends with the view.
 */
package com.ralvevex.app3682.base.dialogfragment

import androidx.fragment.app.DialogFragment
import com.ralvevex.app3682.base.fragment.BasePresenter

abstract class BaseDialogFragment : DialogFragment() {

    protected abstract val presenter: BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroy()
    }

}
