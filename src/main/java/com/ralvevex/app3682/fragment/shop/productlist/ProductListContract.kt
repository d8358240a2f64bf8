/*
 * Defines the two sides of the product-list screen: the view receives product pages, errors and
 * wish-list toggles, while the presenter takes category, paging and wish-list requests.
 */
package com.ralvevex.app3682.fragment.shop.productlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.PaginationResponse
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel

interface ProductListContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)
        fun onProductsReceived(products: PaginationResponse<out ProductModel>)
        fun onGetPaginationProducts(products: PaginationResponse<out ProductModel>)
        fun toggleWishListButton(product: ProductModel)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * lastItemId is passed to the repository unchanged; isPagination only chooses which view
         * callback gets the result.
         */
        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean)
        internal abstract fun requestAddToWishList(product: ProductModel)
        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }
}
