/*
 * Data class carrying one PurchaseModel, compared by that model's own equality.
 */
package com.ralvevex.app3682.model.eventbus.shop

import com.ralvevex.app3682.model.shop.purchase.purchasemodel.PurchaseModel

data class PurchaseDeleteEvent(val purchase: PurchaseModel)
