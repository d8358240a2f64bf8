/*
 * Builds the share texts for products, events and the gallery, joining the parts with the system
 * line separator.
 */
package com.ralvevex.app3682.model.tool

import android.content.Context
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.settings.ShareConfig
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.model.shop.productdetails.product.simpleDescription

/**
 * The texts shared from the app; each ends with the link to the app.
 */
object ShareMessageBuilder {

    /**
     * Falls back to "\n" when the property is unset.
     */
    private val LINE_SEPARATOR = System.getProperty("line.separator") ?: "\n"

    /**
     * E.g. name "Tea", formatted price "$3" and no descriptions: the text is "Tea $3", a line
     * break, then the app link.
     */
    fun createShareProductMessage(context: Context, shareConfig: ShareConfig, product: ProductModel,
                                  formattedPrice: String): String =
            join("${product.name} $formattedPrice", product.simpleDescription(), shareConfig.app)

    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String =
            join(event.name, event.description, shareConfig.app)

    fun createShareGalleryMessage(context: Context, appLink: String): String = appLink

    /**
     * Drops null and empty parts before joining, so a missing part leaves no blank line.
     */
    private fun join(vararg lines: String?) = lines.filterNot { it.isNullOrEmpty() }.joinToString(LINE_SEPARATOR)
}
