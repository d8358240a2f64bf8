/*
 * Passes a report to the feed repository taken from MenuController, along with the presenter's
 * coroutineContext and the view's success and error methods as callbacks, so results go straight
 * back to the view.
 */
package com.ralvevex.app3682.fragment.feed.report

import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.component.network.repository.FeedRepository
import com.ralvevex.app3682.model.feed.ReportModel

class ReportFeedPresenter(private val view: ReportFeedContract.View,
                          menuController: MenuController) : ReportFeedContract.Presenter() {

    private val feedRepository: FeedRepository = menuController.feedRepository

    override fun reportFeed(report: ReportModel) {
        feedRepository.reportFeed(report, coroutineContext, view::onReportFeedSuccess,
                view::onReportFeedError)
    }
}
