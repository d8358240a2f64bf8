/*
 * Shows a screen where a user reports one feed item by picking one of three radio options and
 * pressing a progress button. A click first checks that an option is chosen and that a token
 * exists. It then builds a ReportModel from the feed id argument and the option index, starts the
 * button's progress and passes the model to ReportFeedPresenter. The presenter answers through
 * onReportFeedSuccess or onReportFeedError. onAttach must set menuController and onViewCreated
 * must set reportPresenter before any click is handled.
 */
package com.ralvevex.app3682.fragment.feed.report

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.base.fragment.BaseFragment
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.model.feed.ReportModel
import com.ralvevex.app3682.util.PendingUIExecutor
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.extension.android.castActivity
import com.ralvevex.app3682.util.toast.showToast
import com.ralvevex.app3682.util.toast.showErrorToast
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.view.cpb.CircularProgressButton

import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    companion object {
        val TAG = ReportFeedFragment::class.java.simpleName
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * The feed id goes into the arguments bundle so it survives fragment re-creation;
         * requestReportFeed reads it back with -1 as the fallback when the key is missing.
         */
        fun newInstance(feedId: Int): ReportFeedFragment {
            return ReportFeedFragment().apply {
                arguments = Bundle().apply { putInt(FEED_ID_EXTRA, feedId) }
            }
        }
    }

    /**
     * Set in onAttach from the host activity; it supplies the toolbar styling, brand colour,
     * account manager, navigation and, through the presenter, the feed repository.
     */
    private lateinit var menuController: MenuController
    private lateinit var reportPresenter: ReportFeedContract.Presenter
    /**
     * Resolved from the current view on each use, so only touch it once the view exists. Array
     * order sets the reported index: reportOption1 is 0, reportOption3 is 2.
     */
    private val radioButtons get() = run {
        arrayOf<AppCompatRadioButton>(
                requireView().findViewById(R.id.reportOption1),
                requireView().findViewById(R.id.reportOption2),
                requireView().findViewById(R.id.reportOption3))
    }

    private val afterMorphingExecutor = PendingUIExecutor(1100)

    /**
     * Reading this before onViewCreated assigns reportPresenter throws
     * UninitializedPropertyAccessException.
     */
    override val presenter: BasePresenter
        get() = reportPresenter

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.tag(TAG).v("onAttach")
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, requireView().findViewById<Toolbar>(R.id.toolbar),
                requireView().findViewById<View>(R.id.statusBar))

        // A new presenter is built each time the view is created, with this fragment as the view
        // it reports back to.
        reportPresenter = ReportFeedPresenter(this, menuController)

        (requireView().findViewById(R.id.reportButton) as CircularProgressButton).apply {
            setIndeterminateProgressMode(true)
            setBackgroundColor(menuController.brandColor)
            setOnClickListener({ onReportClicked(it) })
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity!!.setTitle(R.string.REPORT_POST)
    }

    private fun onReportClicked(view: View) {
        Timber.tag(TAG).v("onReportClicked")
        // With no option checked, only a hint toast appears; nothing is sent and the button keeps
        // its state.
        if (isSomethingChosen().not()) {
            context!!.showToast(R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }

        // Without a token the user is sent to login or sign-up and the report is dropped, so it is
        // sent only on a later click.
        if (menuController.accountManager.isTokenExist()) {
            requestReportFeed()
        } else {
            menuController.navigationController.goLoginSignUp()
        }
    }

    private fun isSomethingChosen(): Boolean = radioButtons.any(AppCompatRadioButton::isChecked)

    private fun requestReportFeed() {
        Timber.tag(TAG).v("requestReportFeed")
        // -1 appears only when the fragment was created without newInstance.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        val report = ReportModel(feedId, chosenIndex())
        (requireView().findViewById(R.id.reportButton) as CircularProgressButton).setProgressStart()
        reportPresenter.reportFeed(report)
    }

    /**
     * Example: with reportOption2 checked, find returns it and indexOf gives 1. -1 results only
     * when nothing is checked, which onReportClicked rules out first.
     */
    private fun chosenIndex(): Int {
        val chosenRadioButton: AppCompatRadioButton? = radioButtons.find(AppCompatRadioButton::isChecked)
        return chosenRadioButton?.let { radioButtons.indexOf(it) } ?: -1
    }

    override fun onReportFeedSuccess() {
        Timber.tag(TAG).v("onReportFeedSuccess")
        (requireView().findViewById(R.id.reportButton) as CircularProgressButton).setProgressSuccess()
        // The button shows success at once, while the toast and popBackStack are handed to
        // afterMorphingExecutor instead of running here.
        afterMorphingExecutor.runPending {
            context!!.showToast(R.string.FEED_WAS_REPORTED, ToastType.SUCCESS)
            fragmentManager!!.popBackStack()
        }
    }

    override fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onReportFeedError")
        // Unlike success, the button's error state is set inside the deferred block together with
        // the toast; errorId and errorMsg may be null and go to showErrorToast unchanged.
        afterMorphingExecutor.runPending {
            (requireView().findViewById(R.id.reportButton) as CircularProgressButton).setProgressError()
            context!!.showErrorToast(errorId, errorMsg)
        }
    }

    /**
     * Keeps the navigation drawer disabled while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean = false
}
