/*
 * Fills one purchased-product row with its image, title, price and quantity. The image goes
 * through the menu controller's downloader, with the placeholder taken from the current main
 * template.
 */
package com.ralvevex.app3682.recycler.holder.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.history.PurchaseAppProduct
import com.ralvevex.app3682.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val ingredientImage = root.findViewById<ImageView>(R.id.ingredient_image)
    private val ingredientTitle = root.findViewById<TextView>(R.id.ingredient_title)
    private val ingredientPrice = root.findViewById<TextView>(R.id.ingredient_price)
    private val ingredientsAmount = root.findViewById<TextView>(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        val imgDownloader = menuController.imageDownloader
        imgDownloader.downloadArtyGeekImage(ingredientImage, model.imageName, menuController.mainTemplate.placeholderImage)
        ingredientTitle.text = model.name
        // Formats the price with the same helper as the booked-service row, passing the product's
        // currency and price.
        ingredientPrice.text = formatPrice(model.currency, model.price)
        // Q_TY_WITH_NUMBER is a format string and model.amount is its argument, so the resource
        // must hold a matching placeholder. For example, an amount of 3 fills that slot.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
