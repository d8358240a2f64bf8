/*
 * Fills a coupon card from `model.couponFeed`. If that is null, only the base binding happens.
 * Otherwise the image and details text are hidden when their values are empty, and the headline is
 * built from the coupon type, target and discount. The copy button puts the coupon code on the
 * clipboard.
 */
package com.ralvevex.app3682.view.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.shop.coupon.CouponFeed
import com.ralvevex.app3682.model.shop.coupon.CouponTarget
import com.ralvevex.app3682.model.shop.coupon.CouponType
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.extension.android.view
import com.ralvevex.app3682.util.extension.currentCurrency
import com.ralvevex.app3682.util.formatDiscountedPrice
import com.ralvevex.app3682.util.toast.ToastType
import com.ralvevex.app3682.util.toast.showToast

abstract class BaseFeedCouponView @JvmOverloads constructor(context: Context,
                attrs: AttributeSet? = null, defStyle: Int = 0)
    : BaseFeedView(context, attrs, defStyle) {

    val image by view<ImageView>(R.id.image)
    val discountAndType by view<TextView>(R.id.discountAndType)
    val detailsText by view<TextView>(R.id.detailsText)
    val copyBtn by view<TextView>(R.id.copyButton)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        model.couponFeed?.let {
            val context = detailsText.context
            // `TextUtils.isEmpty` is also true for null, so a missing or blank image name hides
            // the image instead of downloading it.
            if (TextUtils.isEmpty(it.imageName)) {
                image.setVisible(false)
            } else {
                image.setVisible(true)
                menuController.imageDownloader.downloadArtyGeekImage(image, it.imageName,
                    R.drawable.image_placeholder)
            }

            if (TextUtils.isEmpty(it.description)) {
                detailsText.setVisible(false)
            } else {
                detailsText.setVisible(true)
                detailsText.text = it.description
            }

            // A free-shipping coupon shows only its label with no amount. Other types show amount
            // then target, e.g. `"10% "` plus the whole-shop label. An unknown target leaves just
            // `"10% "` with a trailing space.
            if (it.type == CouponType.FREE_SHIPPING.type()) {
                discountAndType.text = context.getString(R.string.FREE_SHIPPING)
            } else {
                val couponKind = when (it.target) {
                    CouponTarget.ALL_SERVICES.type() -> context.getString(R.string.BOOKING_ALL_SERVICES)
                    CouponTarget.WHOLE_SHOP.type() -> context.getString(R.string.WHOLE_SHOP)
                    else -> ""
                }

                discountAndType.text = "${getDiscountValue(it)} $couponKind"
            }

            // Copies the coupon code to the clipboard
            copyBtn.setOnClickListener { _ ->
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // `"text"` is only the clip's label; the coupon code is the copied content.
                val clip = ClipData.newPlainText("text", it.couponCode)
                clipboard.setPrimaryClip(clip)
                showToast(context, context.getString(R.string.COUPON_COPIED), ToastType.INFO)
            }

        }
    }

    /**
     * A non-empty percent value takes priority: `"15"` becomes `"15%"`, and the per-currency list
     * is not read.
     */
    private fun getDiscountValue(coupon: CouponFeed): String {
        return if (!TextUtils.isEmpty(coupon.percentDiscountAmount)) {
            "${coupon.percentDiscountAmount}%"
        } else {
            // `first` throws `NoSuchElementException` if no discount entry matches the current
            // currency's id.
            val first = coupon.discounts.first {
                it.currencyId == menuController.currentCurrency().id
            }
            formatDiscountedPrice(menuController.currentCurrency(), first.value)
        }
    }
}
