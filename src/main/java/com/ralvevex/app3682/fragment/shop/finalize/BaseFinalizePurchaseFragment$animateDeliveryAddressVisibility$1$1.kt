/*
 * A Runnable that, when run, makes the delivery address container it holds visible through
 * setVisible(true).
 */
package com.ralvevex.app3682.fragment.shop.finalize

import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.view.deliveryaddress.BaseDeliveryAddressContainer

internal class DeliveryAddressVisibleRunnable(private val container: BaseDeliveryAddressContainer) : Runnable {

    override fun run() {
        container.setVisible(true)
    }
}
