/*
 * Turns the cart lines and the checkout choices into a PurchaseRequestModel. Each setter writes
 * into the one model and returns the builder so calls chain; build hands out that same instance,
 * and a field never set keeps the model's default.
 */
package com.ralvevex.app3682.model.shop.purchase

import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app3682.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

/**
 * Collects the checkout form into a PurchaseRequestModel; each cart line becomes a
 * PurchaseProduct with its picked dimension and components.
 */
class PurchaseRequestBuilder {

    private val model = PurchaseRequestModel()

    fun setProducts(products: List<ProductModel>) = apply {
        // Each cart line becomes one PurchaseProduct: quantityInCart as amount, the picked
        // dimension's id or null, and one nested entry per picked component.
        model.products = products.mapTo(ArrayList()) { product ->
            PurchaseProduct(product.id, product.quantityInCart, product.pickedDimension?.id,
                    product.pickedComponents.mapTo(ArrayList()) {
                        // A component's amount counts free and paid picks together, e.g. 2 free
                        // plus 1 paid gives 3; components carry no dimension id.
                        PurchaseProduct(it.productId, it.selectedFreeCount + it.selectedNotFreeCount)
                    })
        }
    }

    fun setDelivery(delivery: PurchaseDelivery) = apply { model.delivery = delivery }

    fun setComment(comment: String?) = apply { model.comment = comment }

    fun setCouponCode(couponCode: String?) = apply { model.couponCode = couponCode }

    fun setCreateAsNewClient(createAsNewClient: Boolean) = apply { model.createAsNewClient = createAsNewClient }

    fun setPaymentType(paymentType: Int) = apply { model.paymentType = paymentType }

    fun setPaymentProvider(paymentProvider: Int) = apply { model.paymentProvider = paymentProvider }

    fun build(): PurchaseRequestModel = model
}
