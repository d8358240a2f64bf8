/*
 * Violet-styled product list on the essential-style grid, adding item spacing, a no-results
 * message built from the category name, and an items-found label. Once the view exists it adds the
 * spacing decoration, fills the message and shows the loading state. Each UI state sync then shows
 * the label only for a filtered list and refreshes its count.
 */
package com.ralvevex.app3682.fragment.shop.productlist

import android.os.Bundle
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {
    private val noResultsMessageView by view<TextView>(R.id.no_results_found_message_view)

    override fun getLayoutResId() = R.layout.fragment_product_list_violet
    
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Spacing comes from three dimension resources, cut to whole pixels by toInt; the last
        // argument is 2, the same as the base grid's column count.
        recyclerView.addItemDecoration(VioletProductListSpacesItemDecoration(
                resources.getDimension(R.dimen.violet_product_padding).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt(),
                2
        ))
        val categoryName = shopCategory.name
        noResultsMessageView.text = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, categoryName)
        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: UiState) {
        super.syncUiWithCurrentState(uiState)
        val itemsFoundLabel = view!!.findViewById<TextView>(R.id.itemsFoundLabel)
        itemsFoundLabel.setVisible(uiState == UiState.SHOW_FILTERED_LIST)
        // itemCount both picks the plural form and fills in the number shown.
        itemsFoundLabel.text = itemsFoundLabel.resources.getQuantityString(R.plurals.ITEM_FOUND, itemCount, itemCount)
    }

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel) = VioletProductListFragment().apply {
            arguments = getCategoryArgumentsBundle(category)
        }
    }
}
