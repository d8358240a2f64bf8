package com.ralvevex.app3682.model.feed

import android.os.Parcelable
import com.ralvevex.app3682.model.OpenGraph
import com.ralvevex.app3682.model.account.Owner
import com.ralvevex.app3682.model.account.OwnerType
import com.ralvevex.app3682.model.event.Event
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.model.shop.coupon.CouponFeed
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * A news feed post. feedViewType is one of RemoteFeedViewType; the matching one of productModel,
 * booking, couponFeed and eventModel carries the post's content. Times are in milliseconds.
 */
@Parcelize
data class FeedModel(
        @SerializedName("feedViewType") val feedViewType: Int,
        @SerializedName("createdOn") val createdOn: Long,
        @SerializedName("isOnlyForLoggedUsers") val isOnlyForLoggedUsers: Boolean,
        @SerializedName("isWithTitle") val isWithTitle: Boolean,
        @SerializedName("title") val title: String?,
        @SerializedName("visibilityType") val visibilityType: Int,
        @SerializedName("pinnedDateTime") val pinnedDateTime: Long?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("videoName") val videoName: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("description") var description: String?,
        @SerializedName("location") val location: String?,
        @SerializedName("id") val id: Int,
        @SerializedName("ownerType") val ownerType: OwnerType,
        @SerializedName("isFixed") val isFixed: Boolean,
        @SerializedName("owner") val feedOwner: Owner?,
        @SerializedName("isLiked") var isLiked: Boolean,
        @SerializedName("likesCount") var likesCount: Int,
        @SerializedName("commentsCount") var commentsCount: Int,
        @SerializedName("amountOfReports") val amountOfReports: Int,
        @SerializedName("openGraph") val openGraph: OpenGraph?,
        @SerializedName("attachments") var attachments: List<ServerAttachment>?,
        @SerializedName("product") val productModel: ProductModel? = null,
        @SerializedName("booking") val booking: NewsPostBooking? = null,
        @SerializedName("coupon") val couponFeed: CouponFeed? = null,
        @SerializedName("event") val eventModel: Event? = null
) : Parcelable {

    /**
     * Set while a like request of this post is running, so a second tap is ignored.
     */
    @IgnoredOnParcel
    @Transient
    var isLikeBlocked: Boolean = false
}
