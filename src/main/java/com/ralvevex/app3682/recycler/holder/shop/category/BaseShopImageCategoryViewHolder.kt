/*
 * Adds a preview image to the category holder. After the base bind sets the title and stores the
 * category, bind asks the menu's image downloader to load the category image into the preview,
 * using the subclass's placeholder.
 */
package com.ralvevex.app3682.recycler.holder.shop.category

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(itemView: View, menuController: MenuController)
    : BaseShopCategoryViewHolder(itemView, menuController) {

    /**
     * Each subclass supplies this resource id; the getter annotation lets lint check that it is a
     * drawable.
     */
    @get:DrawableRes abstract val placeholderDrawable: Int

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    override fun bind(category: ShopCategoryModel) {
        super.bind(category)
        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(category.imageName, placeholderDrawable, categoryPreviewImage)
    }
}
