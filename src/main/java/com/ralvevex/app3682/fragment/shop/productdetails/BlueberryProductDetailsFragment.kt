/*
 * Product details screen with a photo pager, an always-visible characteristic picker and tappable
 * description and ingredient rows, built on the shared product details fragment. Once the base
 * fragment reports a loaded product, it fills the photos and shows or hides the rows from that
 * product's data. Wishlist icons and the add-to-cart button are tinted with the menu controller's
 * brand color.
 */
package com.ralvevex.app3682.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.adapter.PhotosAdapter
import com.ralvevex.app3682.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.util.preventMultipleClick
import com.duolingo.open.rtlviewpager.RtlViewPager

import me.relex.circleindicator.CircleIndicator

import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {
    /**
     * Loaded once on first use and then reused; it needs the fragment to be attached because of
     * context!!.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(this@BlueberryProductDetailsFragment.context!!, R.drawable.ic_wishlist_substance)
    }

    override fun getLayoutId(): Int = R.layout.fragment_product_details_blueberry

    /**
     * Unlike wishIcon, this is fetched and tinted with the brand color on every access.
     */
    override val wishPressedIcon: Drawable?
        get() = ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)
            ?.apply { colorizeDrawable(menuController.brandColor) }

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    override fun setCurrentItem(position: Int) {
        requireView().findViewById<RtlViewPager>(R.id.productsViewPager).setCurrentItem(position)
    }

    override fun setTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    /**
     * Tells the base fragment to keep the item picker shown for this layout in all cases.
     */
    override fun isPickerVisible(): Boolean = true

    /**
     * Runs after the base handling of the received product. The description row is visible only
     * when descriptions is non-null and has at least one entry.
     */
    override fun onProductReceived() {
        super.onProductReceived()

        initIngredients()
        initProductPhotosViewPager()
        requireView().findViewById<LinearLayout>(R.id.productDetailsContainer).setVisible(productModel.descriptions != null && productModel.descriptions!!.isNotEmpty())
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, requireView().findViewById<Toolbar>(R.id.toolbar), requireView().findViewById<View>(R.id.statusBar))

        // The picker gets a fixed characteristic title, and its title is made visible.
        with(itemPickerView) {
            setTitle(R.string.CHOOSE_CHARACTERISTIC)
            setTitleVisibility(true)
        }

        addToCartBtn.background.colorizeDrawable(menuController.brandColor)

        // The row is only made visible when descriptions are non-empty. The non-null assertion in
        // this click handler relies on that.
        requireView().findViewById<LinearLayout>(R.id.productDetailsContainer).setOnClickListener { menuController.navigationController.goAboutProduct(productModel.descriptions!!) }
        addToCartBtn.background.colorizeDrawable(menuController.brandColor)
        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).setOnClickListener { onGoToIngredientsClicked() }
    }

    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")
        val files = productModel.files
        // With no files the flipper stays on its first child and no pager or indicator is set up.
        if (!files.isNullOrEmpty()) {
            requireView().findViewById<ViewFlipper>(R.id.photoViewFlipper).showNext()

            // The adapter gets the pager it fills, the photo files, this fragment and the menu
            // controller.
            val productImageAdapter = PhotosAdapter(requireView().findViewById<RtlViewPager>(R.id.productsViewPager), files, this, menuController)
            with(requireView().findViewById<RtlViewPager>(R.id.productsViewPager)) {
                currentItem = 0
                adapter = productImageAdapter
            }
            // The dot indicator shows only for several photos. For example, one file hides it,
            // while three files show three dots.
            requireView().findViewById<CircleIndicator>(R.id.indicatorProduct).setVisible(files.size > 1)
            requireView().findViewById<CircleIndicator>(R.id.indicatorProduct).setViewPager(requireView().findViewById<RtlViewPager>(R.id.productsViewPager))
            productImageAdapter.showPlayButtonAnimation()
            // The indicator's observer is registered on the adapter so the dots follow later
            // changes to the adapter's data.
            productImageAdapter.registerDataSetObserver(requireView().findViewById<CircleIndicator>(R.id.indicatorProduct).dataSetObserver)
        }
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("onGoToIngredientsClicked")
        // The click guard is applied to the row before navigating, to stop repeated taps from
        // opening the ingredients screen more than once.
        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).preventMultipleClick()
        goToIngredients()
    }

    private fun initIngredients() {
        // The ingredients row shows only when the product has components and isOutOfStock is
        // false.
        requireView().findViewById<LinearLayout>(R.id.ingredientsContainer).setVisible(productModel.components.isNotEmpty() && !isOutOfStock)
    }

    companion object {
        /**
         * Builds the fragment with its arguments bundle from getArgumentsBundle, keyed by the
         * product id that the base fragment loads.
         */
        @JvmStatic
        fun newInstance(productId: Int) = BlueberryProductDetailsFragment().apply { arguments = getArgumentsBundle(productId) }

        val TAG: String = BlueberryProductDetailsFragment::class.java.simpleName
    }
}
