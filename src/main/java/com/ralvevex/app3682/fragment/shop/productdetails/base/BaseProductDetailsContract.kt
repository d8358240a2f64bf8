/*
 * Declares the two sides of a product details screen: a View that receives product data, dimension
 * lists, error toasts and wish-list toggles, and a Presenter that issues product info, wish-list
 * and dimension requests whose results come back through those View callbacks.
 */
package com.ralvevex.app3682.fragment.shop.productdetails.base

import com.ralvevex.app3682.adapter.PhotosAdapter
import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.model.shop.DimensionsModel
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.view.ItemPickerView

interface BaseProductDetailsContract {

    interface View : PhotosAdapter.OnPhotoClickedListener, OnDrawerOptionEnabled, ItemPickerView.OnDimensionItemSelected {

        fun onProductInfoReceived(product: ProductModel)
        /**
         * Both arguments are nullable, and the presenter passes them through unchanged from the
         * repository's error callbacks.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
        /**
         * Takes no state, so the view must track the button's current state itself.
         */
        fun toggleWishListButton()
        fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestProductInfo(productId: Int)
        abstract fun requestAddToWishList(productId: Int)
        abstract fun requestRemoveFromWishList(productId: Int)
        abstract fun getDimensions(productModel: ProductModel)
    }
}
