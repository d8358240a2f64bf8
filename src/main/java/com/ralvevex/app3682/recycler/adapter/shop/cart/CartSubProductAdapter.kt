/*
 * Shows a cart product's components with the shop template's ingredient cart item layout, one
 * IngredientCartViewHolder per row, each bound to the component at its position.
 */
package com.ralvevex.app3682.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app3682.model.shop.productdetails.component.Component
import com.ralvevex.app3682.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app3682.util.extension.android.inflate

class CartSubProductAdapter(private val components: List<Component>,
                            private val menuController: MenuController,
                            private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder) :
        RecyclerView.Adapter<IngredientCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        val ingredientCartItemLayoutId = menuController.shopTemplate.ingredientCartItemLayoutId
        // The layout id is looked up on each creation, and the single
        // CartComponentRemovedEvent.Builder passed in is shared by every holder this adapter
        // creates.
        return IngredientCartViewHolder(parent.inflate(ingredientCartItemLayoutId), menuController, cartSubProductRemovedBuilder)
    }

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    override fun getItemCount(): Int {
        return components.size
    }
}
