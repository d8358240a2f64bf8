/*
 * Exposes the add-on API through callback-style methods, each taking onSuccess and an onFailed
 * that receives a nullable status and message. Each method makes one API call and passes the
 * resulting Deferred to runAsync or runWithoutResultAsync. The caller's coroutine context, both
 * callbacks and the shared TokenErrorHandler are passed along with it.
 */
package com.ralvevex.app3682.component.network.repository

import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.AddonApi
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.addon.AppPageModel
import com.ralvevex.app3682.model.addon.PageEmailModel
import com.ralvevex.app3682.model.addon.TabSectionsItem
import com.ralvevex.app3682.util.extension.runAsync
import com.ralvevex.app3682.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * Both dependencies are injected once and held for the repository's lifetime, and the same handler
 * is given to every call.
 */
class AddonRepository(private val addonApi: AddonApi,
                      private val tokenErrorHandler: TokenErrorHandler) {

    fun getAppPages(pageId: Int,
                    coroutineContext: CoroutineContext,
                    onSuccess: (AppPageModel) -> Unit,
                    onFailed: (status: Int?, message: String?) -> Unit) {
        runAsync(addonApi.getAppPages(pageId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * lastSectionId may be null and is forwarded unchanged to getTabSections.
     */
    fun getTabSections(tabId: Int,
                       lastSectionId: Int?,
                       coroutineContext: CoroutineContext,
                       onSuccess: (PaginationResponse<TabSectionsItem>) -> Unit,
                       onFailed: (status: Int?, message: String?) -> Unit) {
        runAsync(addonApi.getTabSections(tabId, lastSectionId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Uses the no-result helper, so onSuccess takes no argument and the response body is not
     * handed to the caller.
     */
    fun sendSharePage(pageEmailModel: PageEmailModel,
                      coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit,
                      onFailed: (status: Int?, message: String?) -> Unit) {
        runWithoutResultAsync(addonApi.sendSharePage(pageEmailModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
