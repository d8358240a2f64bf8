/*
 * Blueberry product list: the essential-style base with its own layout.
 */
package com.ralvevex.app3682.fragment.shop.productlist

import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.ShopCategoryModel

class BlueberryProductListFragment : BaseEssentialStyleProductListFragment() {
    override fun getLayoutResId() = R.layout.fragment_product_list_blueberry

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel) = BlueberryProductListFragment().apply {
            arguments = getCategoryArgumentsBundle(category)
        }
    }
}
