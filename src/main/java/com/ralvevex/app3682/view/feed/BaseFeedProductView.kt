/*
 * Shows a product entry in the feed and is the base for product views. init finds the photo, name,
 * price and buy views and registers this view as the click listener for the photo and the buy
 * button. bindModel shows the prices, the name and the first file's image, and hides the buy
 * button for deleted products. onClick sends both clicks to the product details, unless the
 * product is deleted. Subclasses supply the buy button setup and the placeholder image.
 */
package com.ralvevex.app3682.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.recycler.util.getValidCurrency
import com.ralvevex.app3682.recycler.util.showListProductPrices

abstract class BaseFeedProductView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0)
    : BaseFeedView(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var photoView: ImageView
    private lateinit var productName: TextView
    private lateinit var productPrice: TextView
    private lateinit var buyProductButton: TextView

    /**
     * Overridden as public, so code outside the class hierarchy can call it.
     */
    public override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        productName = findViewById(R.id.product_name)
        productPrice = findViewById(R.id.product_price)
        buyProductButton = findViewById(R.id.product_buy)

        buyProductButton.setOnClickListener(this)
        photoView.setOnClickListener(this)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // This subclass hook runs on every bind, before the product data is applied.
        initBuyButton(buyProductButton)

        val validCurrency = getValidCurrency(menuController)
        val isPricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        // A product feed item must carry a product model. A null one throws.
        val productModel = model.productModel!!
        // isPricesHidden and validCurrency decide what the price view shows. The null arguments
        // leave those slots unused.
        showListProductPrices(isPricesHidden, productModel, validCurrency, null, productPrice, null)
        productName.text = productModel.name

        // A product with no files gets an empty name. That loads the placeholder and, through the
        // check on the last line, FIT_CENTER.
        val imageName = productModel.files.firstOrNull()?.imageName ?: ""
        menuController.imageDownloader.downloadArtyGeekImage(photoView, imageName, getPlaceholderId())

        val isDeleted = productModel.isDeleted
        // INVISIBLE keeps the button's layout space, so the row does not shift for deleted
        // products.
        buyProductButton.visibility = if (isDeleted) View.INVISIBLE else View.VISIBLE
        photoView.scaleType = if (imageName.isEmpty()) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
    }

    protected abstract fun initBuyButton(buyButton: TextView)

    protected abstract fun getPlaceholderId(): Int

    override fun onClick(v: View) {
        when (v.id) {
            // The photo and the buy button take the same path. Any other id is ignored.
            R.id.photo, R.id.product_buy -> {
                // Reads feedModel at click time and throws if its product model is null.
                val isDeleted = feedModel.productModel!!.isDeleted
                if (!isDeleted) {
                    menuController.navigationController.goProductDetails(
                        feedModel.productModel!!.id)
                }
            }
        }
    }
}
