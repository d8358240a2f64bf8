/*
 * Declares the cart screen's view and presenter pair; the view also carries the drawer-enabled
 * option, and the presenter's wish-list requests are module-internal.
 */
package com.ralvevex.app3682.fragment.shop.mycart

import com.ralvevex.app3682.base.fragment.BasePresenter
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled

interface CartContract {

    interface View: OnDrawerOptionEnabled {

        fun showErrorToast(errorId: Int?, errorMsg: String?)
        fun toggleWishListButton(productId: Int)
    }

    abstract class Presenter: BasePresenter() {

        internal abstract fun requestAddToWishList(productId: Int)
        internal abstract fun requestRemoveFromWishList(productId: Int)
    }
}
