package com.ralvevex.app3682.recycler.adapter.shop

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import java.util.Locale

/**
 * Keeps every loaded product in productsList and shows only filteredProducts, the products
 * matching filterQuery.
 */
abstract class FilterableProductsListAdapter<T: RecyclerView.ViewHolder>: RecyclerView.Adapter<T>() {

    private val productsList = mutableListOf<ProductModel>()
    /**
     * Until the first filterList call this is the live full list, so every product is shown.
     */
    private var filteredProducts = productsList as List<ProductModel>
    var filterQuery = ""
        private set

    fun isEmpty() : Boolean {
        return filteredProducts.isEmpty()
    }

    /**
     * Reads the unfiltered list, so the id does not depend on the filter. Throws when no products
     * are loaded.
     */
    fun getLastItemId() = productsList[productsList.lastIndex].id

    fun setData(productModels: List<ProductModel>) {
        productsList.clear()
        productsList.addAll(productModels)
        filterList(filterQuery)
        notifyDataSetChanged()
    }

    fun updateProduct(productModel: ProductModel) {
        // Only the first product with a matching id is replaced; an unknown id changes nothing.
        val idx = productsList.indexOfFirst { it.id == productModel.id }
        if (idx != -1) {
            productsList[idx] = productModel
            // Rebuild the shown list so it picks up the replaced product
            filterList(filterQuery)
        }
    }

    fun appendData(productModels: List<ProductModel>) {
        productsList += productModels
        filterList(filterQuery)
        notifyDataSetChanged()
    }

    fun filterList(query: String) {
        filterQuery = query
        // Names are lowercased and trimmed and the query is lowercased. An empty query matches
        // every product.
        val lowerQuery = query.lowercase(Locale.getDefault())
        filteredProducts = productsList.filterTo(mutableListOf<ProductModel>(), { product -> product.name.lowercase(Locale.getDefault()).trim().contains(lowerQuery) })
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ProductModel {
        return filteredProducts[position]
    }

    override fun getItemCount(): Int {
        return filteredProducts.size
    }
}
