/*
 * The Blueberry style reuses the main-style service row binding unchanged and adds no behaviour of
 * its own.
 */
package com.ralvevex.app3682.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app3682.activity.menu.MenuController

class BlueberryBookingConfirmServiceViewHolder(root: View, menuController: MenuController) :
    MainStylesBookingConfirmServiceViewHolder(root, menuController)
