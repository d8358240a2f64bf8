package com.ralvevex.app3682.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.util.extension.android.view

/**
 * The address form of a purchase with the chosen delivery provider above it. Tapping the provider
 * asks the owner to let the user pick another. Styles may swap the layout.
 */
open class BaseDeliveryAddressContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAddressContainer(context, attrs, defStyleAttr) {

    private val deliveryTv: TextView by view(R.id.delivery_provider)

    override fun getLayoutRes(): Int = R.layout.view_delivery_address_container

    fun setOnDeliveryClickListener(listener: () -> Unit) {
        deliveryTv.setOnClickListener { listener() }
    }

    fun setDelivery(deliveryName: String?) {
        deliveryTv.text = deliveryName
    }
}
