/*
 * Defines how the shop category screen and its presenter talk: the view gets success or error
 * callbacks and also acts as drawer option and swipe refresh listener, while the presenter exposes
 * one request call.
 */
package com.ralvevex.app3682.fragment.shop.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>)

        fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * The fragment passes null here for the root list and the parent's id otherwise.
         */
        internal abstract fun requestShopCategories(parentId: Int?)
    }
}
