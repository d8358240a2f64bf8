/*
 * Shows product details in the substance style on top of the base product details fragment. On
 * view creation it styles the toolbar, add-to-cart button, details container and discount badge
 * from the menu controller's brand gradient and colour, then wires click handlers. Each time the
 * base reports a loaded product, the photos are laid out and the dimension and description
 * sections are shown or hidden according to stock and data. Clicks open the full-screen gallery,
 * the item picker or the about-product screen, all through the menu controller's navigation
 * controller.
 */
package com.ralvevex.app3682.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3682.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app3682.model.settings.brandgradient.colors
import com.ralvevex.app3682.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3682.util.initSubstanceToolbar
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.view.substance.SubstanceToolbarLayout
import kotlinx.android.synthetic.main.fragment_product_details_substance.*

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    private var isPickerVisible = false
    // Lazy, so the context is read on first access; context!! throws if that happens while the
    // fragment is detached.
    override val wishIcon : Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }
    override val wishPressedIcon : Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed)
    }

    override fun isPickerVisible(): Boolean = isPickerVisible

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val substanceToolbar : SubstanceToolbarLayout = root.findViewById(R.id.substanceToolbar)
        val toolbar : Toolbar = root.findViewById(R.id.toolbar)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        itemPickerView.setTitleVisibility(false)
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // Index 0 assumes the brand gradient yields at least one colour; an empty list would throw
        // here.
        productDetailsContainer.colorizeBackgroundStroke(menuController.brandGradient.colors()[0])
        // The title is turned off on the layout and cleared on the toolbar, and setTitle below
        // does nothing, so no title is shown.
        substanceToolbar.setTitleDisable()
        toolbar.title = null
        discountBadgeTv.setBackgroundColor(menuController.brandColor)
        initClickListener()
    }

    private fun initClickListener() {
        productPhotoCv.setOnClickListener { onPhotoClicked() }
        optionsLabel.setOnClickListener { onPickerClicked() }
        filterImageIv.setOnClickListener { onPickerClicked() }
        productDetailsContainer.setOnClickListener {
            // descriptions!! throws on null, but the container is only made visible when
            // descriptions is non-empty, so the click is reachable only then.
            menuController.navigationController.goAboutProduct(productModel.descriptions!!)
        }
    }

    private fun onPhotoClicked() {
        // With no files the click is ignored; otherwise the gallery opens at the first file.
        if (productModel.files.isEmpty()) return
        menuController.navigationController.goFullScreenGallery(productPhotoIv, productModel.files, 0)
    }

    private fun onPickerClicked() {
        itemPickerView.showPicker(childFragmentManager)
    }

    override fun onProductReceived() {
        super.onProductReceived()
        initProductPhotos()
        // This only ever hides the dimension container; it is not shown again from here.
        if (!productModel.hasAnyDimension || productModel.isOutOfStock()) {
            dimensionPickedContainer.setVisible(false)
        }
        // Visible only when descriptions is non-null and non-empty and the product is not out of
        // stock.
        productDetailsContainer.setVisible(productModel.descriptions?.isNotEmpty() == true && !isOutOfStock)
    }

    // Several attachments go to the collage; otherwise a single photo or the placeholder is shown
    private fun initProductPhotos() {
        val serverAttachments = ToServerAttachmentConverter().convert(productModel.files)
        if (serverAttachments.size > 1) {
            substanceCollageView.setMenuController(menuController)
            substanceCollageView.setAttachments(serverAttachments)
        } else {
            substanceCollageView.setVisible(false)
            productPhotoCv.setVisible(true)
            if (serverAttachments.isNotEmpty()) {
                val firstFileName = serverAttachments.first().fileName
                // The first attachment's file name is loaded into the single photo, with the
                // placeholder drawable passed along.
                menuController.imageDownloader.downloadArtyGeekImage(productPhotoIv, firstFileName, R.drawable.ic_substance_placeholder)
            } else {
                // FIT_CENTER makes the placeholder fit inside the photo view without cropping.
                productPhotoIv.scaleType = ImageView.ScaleType.FIT_CENTER
                productPhotoIv.setImageDrawable(ContextCompat.getDrawable(productPhotoIv.context!!, R.drawable.ic_substance_placeholder))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_product_details_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart

    // Intentionally empty, so base-class calls have no effect on this layout.
    override fun setCurrentItem(position: Int) {
    }

    override fun setTitle(title: String) {
    }

    companion object {
        @JvmStatic
        fun newInstance(productId: Int): SubstanceProductDetailsFragment {
            val productDetailsFragment = SubstanceProductDetailsFragment()
            // The product id travels in the arguments bundle, which Android keeps when the
            // fragment is recreated.
            productDetailsFragment.arguments = productDetailsFragment.getArgumentsBundle(productId)
            return productDetailsFragment
        }
    }
}
