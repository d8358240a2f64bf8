/*
 * Pairs each payment choice with an integer code, using -1 when none is chosen.
 */
package com.ralvevex.app3682.model.shop.purchase.purchaserequestmodel

enum class PurchasePaymentType(val type: Int) {

    NOT_SELECTED(-1),
    CREDIT_CARD(0),
    CASH(1)
}
