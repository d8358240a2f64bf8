/*
 * Blueberry product row that keeps the base holder's binding unchanged and adds no views.
 */
package com.ralvevex.app3682.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app3682.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController)
    : BaseMyPurchaseInfoProductViewHolder(root, menuController)
