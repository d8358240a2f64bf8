/*
 * Shows a product's details, with its photos in a swipeable card stack and a page indicator that
 * follows the top card. When the view is created, the card stack and its adapter are set up before
 * the base class's onViewCreated runs, and then the toolbar and the add-to-cart button are styled.
 * When the product arrives, onProductReceived fills the adapter, the description, the category and
 * recommended-count texts and the options card. It then builds the indicator navigator, sized to
 * the adapter's count. The card event listener passes drag, swipe, reverse and return events on to
 * the indicator, and rebuilds the stack after the last card has been swiped past.
 */
package com.ralvevex.app3682.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.ralvevex.app3682.R
import com.ralvevex.app3682.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app3682.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app3682.model.shop.productdetails.product.listFormattedDescription
import com.ralvevex.app3682.recycler.adapter.shop.VioletProductPhotoAdapter
import com.ralvevex.app3682.util.extension.android.colorizeDrawable
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3682.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app3682.view.DrawablePagerNavigator
import com.ralvevex.app3682.view.ReverseExpandableTextView
import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletProductDetailsFragment : BaseProductDetailsFragment() {

    /**
     * Assigned in setupCardStackView and read by onProductReceived, addProductPhotos and the card
     * listener, so setupCardStackView must run before any of them.
     */
    private lateinit var adapter: VioletProductPhotoAdapter
    private var isPickerVisible: Boolean = false

    /**
     * Resolved lazily on first access, so the fragment must be attached by then or context!!
     * throws.
     */
    override val wishIcon: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_not_pressed) }
    override val wishPressedIcon: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_violet_product_like_pressed) }

    override fun setCurrentItem(position: Int) {}

    override fun isPickerVisible() = this.isPickerVisible
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Called before super so the lateinit adapter and the stack's listener are in place before
        // the base class's setup runs.
        setupCardStackView()
        super.onViewCreated(root, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        // The button's existing background drawable is tinted in place with the brand colour.
        val drawable = addToCartBtn.background
        colorizeDrawable(drawable, menuController.brandColor)
    }

    private fun setupCardStackView() {
        adapter = VioletProductPhotoAdapter(requireContext(), menuController)
        val cardStackView = requireView().findViewById<CardStackView>(R.id.stackView)
        with (cardStackView) {
            setAdapter(this@VioletProductDetailsFragment.adapter)
            setCardEventListener(cardEventListener)
        }
    }

    /**
     * The toolbar shows the product's category name, and the passed title is not used.
     */
    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = productModel.categoryName
    }

    override fun onProductReceived() {
        super.onProductReceived()
        addProductPhotos()
        setupProductDetailsText()

        val categoryName = requireView().findViewById<TextView>(R.id.categoryNameTv)
        categoryName.text = getString(R.string.CATEGORY_LABEL, productModel.categoryName)
        initAdditionalProductCount()
        initOptionsPickerCard()

        // Mutating before tinting gives this drawable its own state, so the grey tint does not
        // spread to other uses of the same resource.
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.page_indicator_thumb)
        drawable!!.mutate()
        val wrapDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(requireContext(), R.color.battleship_grey_text))
        val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
        val drawablePagerNavigator = DrawablePagerNavigator(indicator.context, wrapDrawable)
        // Sized from adapter.count, so this must come after addProductPhotos has filled the
        // adapter.
        drawablePagerNavigator.setItemsCount(adapter.count)
        val stackView = requireView().findViewById<CardStackView>(R.id.stackView)
        // Starts the indicator at the current top card instead of assuming index 0.
        drawablePagerNavigator.setPosition(stackView.topIndex)
        indicator.navigator = drawablePagerNavigator
        // The indicator's thumb position is synced once, after the first layout pass, when the
        // indicator has its measured size.
        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
    }

    private fun initOptionsPickerCard() {
        val chooseOptionCard = requireView().findViewById<CardView>(R.id.chooseOptionsCardView)
        // The card is shown only when the product has at least one dimension and is in stock.
        if (productModel.hasAnyDimension && !productModel.isOutOfStock()) {
            chooseOptionCard.setVisible(true)
        } else {
            chooseOptionCard.setVisible(false)
        }
        // The click listener is set even when the card is hidden.
        val onOpenOptionsPicker = View.OnClickListener { itemPickerView.showPicker(childFragmentManager) }
        chooseOptionCard.setOnClickListener(onOpenOptionsPicker)
    }

    private fun initAdditionalProductCount() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet
        // When both lists are empty or null, the count text keeps its layout value.
        if (additionalProducts.isEmptyOrNullCollection() && productsForSet.isEmptyOrNullCollection()) {
            return
        }
        // Set products take precedence. With 3 set products and 5 additional products the count is
        // 3, and with no set products and 4 additional products it is 4.
        val additionalProductsCount = if (productsForSet.isEmptyOrNullCollection()) additionalProducts.size else productsForSet.size
        val countTextView = requireView().findViewById<TextView>(R.id.recomendedProductsCountTv)
        // The plural word is chosen by the same count, so 1 and 4 can give different forms.
        countTextView.text = getString(R.string.PROPOSAL_COUNT, additionalProductsCount, resources.getQuantityText(R.plurals.ITEM_ARROW, additionalProductsCount))
    }

    private fun setupProductDetailsText() {
        val descriptions = productModel.descriptions
        // The label and the text view are hidden together, so no heading is left without a body.
        if (descriptions.isEmptyOrNullCollection()) {
            requireView().findViewById<ReverseExpandableTextView>(R.id.descriptionExpandableTv).setVisible(false)
            requireView().findViewById<TextView>(R.id.descriptionLabel).setVisible(false)
            return
        }
        val expandableTextView = requireView().findViewById<ReverseExpandableTextView>(R.id.descriptionExpandableTv)
        val description = productModel.listFormattedDescription()
        expandableTextView.text = description
    }

    private fun addProductPhotos() {
        val productPhotos = productModel.files
        adapter.addAll(productPhotos)
        val stackView = requireView().findViewById<CardStackView>(R.id.stackView)
        // With one photo, swiping and the indicator are off and the placeholder stays hidden. With
        // zero photos, only the placeholder shows.
        stackView!!.setSwipeEnabled(productPhotos.size > 1)
        val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
        indicator.setVisible(productPhotos.size > 1)
        val stubImage = requireView().findViewById<ImageView>(R.id.productPhotoPlaceholder)
        stubImage.setVisible(productPhotos.size == 0)
    }

    override fun getLayoutId() = R.layout.fragment_product_details_violet

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    /**
     * Removes itself on its first call, so syncUi runs once per registration in onProductReceived.
     */
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            var viewTreeObserver = requireView().findViewById<MagicIndicator>(R.id.indicator)
            viewTreeObserver.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
            val navigator = magicIndicator.navigator
            (navigator as DrawablePagerNavigator).syncUi()
        }
    }

    private val cardEventListener = object : CardStackView.CardEventListener {

        override fun onCardDragging(percentX: Float, percentY: Float) {
            // Drag progress is the larger absolute offset, so a drag of (-0.3, 0.6) reports 0.6
            // for the current top index.
            val percent = Math.max(Math.abs(percentX), Math.abs(percentY))
            val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
            val stackView = requireView().findViewById<CardStackView>(R.id.stackView)
            magicIndicator.onPageScrolled(stackView.topIndex, percent, -1)
        }

        override fun onCardSwiped(direction: SwipeDirection?) {
            val stackView = requireView().findViewById<CardStackView>(R.id.stackView)
            val newPosition = stackView.topIndex
            // With 3 photos, maxPosition is 2. After the third card is swiped, topIndex becomes 3
            // and the stack is reset.
            val maxPosition = adapter.count - 1
            requireView().findViewById<MagicIndicator>(R.id.indicator).onPageSelected(newPosition)
            if (newPosition > maxPosition) {
                resetStackView()
            }
        }

        // When a dragged card springs back, the indicator is set back to the unchanged top index.
        override fun onCardMovedToOrigin() {
            requireView().findViewById<MagicIndicator>(R.id.indicator)
                    .onPageSelected(requireView().findViewById<CardStackView>(R.id.stackView).topIndex)
        }

        override fun onCardReversed() {
            val indicator = requireView().findViewById<MagicIndicator>(R.id.indicator)
            val stackView = requireView().findViewById<CardStackView>(R.id.stackView)
            indicator.onPageSelected(stackView.topIndex)
        }

        override fun onCardClicked(index: Int) {
            // getView may return null, so photoView can be null when it is passed to the gallery
            // along with the full file list and the tapped index.
            val cardView = adapter.getView(index)
            val photoView = cardView?.findViewById<ImageView>(R.id.imageView)
            menuController.navigationController
                    .goFullScreenGallery(photoView, productModel.files, index)
        }
    }

    /**
     * Sets the same adapter on the stack again, which rebuilds the cards from the adapter's
     * current photos.
     */
    fun resetStackView() {
        val cardStackView = requireView().findViewById<CardStackView>(R.id.stackView)
        cardStackView.setAdapter(adapter)
    }

    companion object {

        val TAG: String = VioletProductDetailsFragment::class.java.simpleName

        /**
         * Builds the fragment with its arguments from the base class's getArgumentsBundle, so the
         * product id is in place before the fragment is attached.
         */
        fun newInstance(productId: Int) = VioletProductDetailsFragment()
                .apply {
                    arguments = getArgumentsBundle(productId)
                }
    }
}
