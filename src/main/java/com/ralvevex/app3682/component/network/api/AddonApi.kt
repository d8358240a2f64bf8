/*
 * Retrofit endpoints for configurable app pages: a page's configuration by id, its tab sections
 * fetched a page at a time, and a share-by-email post that returns the raw response body.
 */
package com.ralvevex.app3682.component.network.api

import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.addon.AppPageModel
import com.ralvevex.app3682.model.addon.PageEmailModel
import com.ralvevex.app3682.model.addon.TabSectionsItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddonApi {

    @GET("AppPage/Config")
    fun getAppPages(@Query("pageId") pageId: Int): Deferred<AppPageModel>

    /**
     * When lastSectionId is null, Retrofit leaves it out of the query string.
     */
    @GET("AppPage/Sections")
    fun getTabSections(
        @Query("tabId") tabId: Int,
        @Query("lastSectionId") lastSectionId: Int?
    ): Deferred<PaginationResponse<TabSectionsItem>>

    @POST("AppPage/Email")
    fun sendSharePage(
        @Body pageEmailModel: PageEmailModel
    ): Deferred<ResponseBody>
}
