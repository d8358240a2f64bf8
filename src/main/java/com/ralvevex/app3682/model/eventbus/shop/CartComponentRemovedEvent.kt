/*
 * Pairs an optional ProductModel with an optional Component, built directly or step by step
 * through the nested chainable Builder.
 */
package com.ralvevex.app3682.model.eventbus.shop

import com.ralvevex.app3682.model.shop.productdetails.component.Component
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel

data class CartComponentRemovedEvent(
        val product: ProductModel?,
        val component: Component?) {

    /**
     * Each setter returns this builder through apply so calls chain, and setSubProduct fills the
     * component field.
     */
    class Builder {
        private var product: ProductModel? = null
        private var component: Component? = null

        fun setProduct(product: ProductModel) = apply { this.product = product }

        fun setSubProduct(component: Component) = apply { this.component = component }

        /**
         * Unset fields stay null, so build() after no setters gives an event with both values
         * null.
         */
        fun build() = CartComponentRemovedEvent(product, component)
    }
}
