/*
 * Defines how the report screen and its presenter talk: the presenter accepts a ReportModel, and
 * the view gets either a success call or an error given as a string resource id or message.
 */
package com.ralvevex.app3682.fragment.feed.report

import androidx.annotation.StringRes

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.feed.ReportModel

interface ReportFeedContract {

    interface View : OnDrawerOptionEnabled {
        fun onReportFeedSuccess()
        fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun reportFeed(report: ReportModel)
    }
}
