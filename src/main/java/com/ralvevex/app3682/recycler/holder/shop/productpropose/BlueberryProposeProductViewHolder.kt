/*
 * A propose-product row that adds nothing of its own; binding, prices and tap navigation all come
 * from the base holder.
 */
package com.ralvevex.app3682.recycler.holder.shop.productpropose

import android.view.View

import com.ralvevex.app3682.activity.menu.MenuController

class BlueberryProposeProductViewHolder(itemView: View, menuController: MenuController)
    : BaseProposeProductViewHolder(itemView, menuController)
