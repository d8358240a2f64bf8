/*
 * Derives display data from a FeedModel: first-attachment and owner fields with null or fallback
 * values, a description picked by feed view type, and an integer view-type code. type() checks the
 * login restriction first, then the RemoteFeedViewType cases, then counts and classifies
 * attachments; its results are the TYPE_ constants below.
 */
package com.ralvevex.app3682.util.extension.model.feed

import com.ralvevex.app3682.model.account.OwnerType
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.file.ServerAttachmentType
import com.ralvevex.app3682.model.file.mediasize.MediaSize
import com.ralvevex.app3682.model.serverattachment.ServerAttachment
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3682.util.extension.notNullNorEmpty
import com.ralvevex.app3682.util.extension.takeIfNotNullNorEmpty

val FeedModel.isSingleVideo: Boolean
    get() {
        // Gives false when takeIfNotNullNorEmpty yields null; more than one attachment gives false.
        val single = attachments.takeIfNotNullNorEmpty()?.takeIf { it.size == 1 }
        return single?.first()?.type == ServerAttachmentType.VIDEO
    }


fun FeedModel.isClient(): Boolean =
    ownerType == OwnerType.CLIENT

/**
 * Null when attachments is null or empty.
 */
val FeedModel.firstAttachment: ServerAttachment?
    get() = attachments?.firstOrNull()

/**
 * The property getter above already compiles to getFirstAttachment(FeedModel), so this function
 * needs a different JVM name.
 */
@JvmName("firstAttachmentOf")
fun FeedModel.getFirstAttachment(): ServerAttachment? = firstAttachment

fun FeedModel.firstThumbnail(): String? =
    firstAttachment?.thumbnail

fun FeedModel.firstFileName(): String? =
    firstAttachment?.fileName

fun FeedModel.firstMediaSize(): MediaSize? {
        return firstAttachment?.mediaSize
    }

fun FeedModel.userId(): Int? =
    feedOwner?.id

/**
 * Falls back to "Unknown" whenever takeIfNotNullNorEmpty yields null, including when feedOwner is
 * null.
 */
fun FeedModel.userName(): String =
    feedOwner?.userName.takeIfNotNullNorEmpty() ?: "Unknown"

fun FeedModel.userImageName(): String? {
        return feedOwner?.imageName.takeIfNotNullNorEmpty()
    }

/**
 * COMMON and any unlisted type use the model's own description; a missing nested model or text
 * gives an empty string, never null. For PRODUCT only the first description's text is used.
 */
fun FeedModel.descriptionByType(): String {
    return when (feedViewType) {
        RemoteFeedViewType.PRODUCT -> productModel?.descriptions?.firstOrNull()?.text
        RemoteFeedViewType.BOOKING -> booking?.description
        RemoteFeedViewType.COUPON -> couponFeed?.description
        RemoteFeedViewType.EVENT -> eventModel?.description
        else -> description
    } ?: ""
}

fun FeedModel.type(isUserLogged: Boolean): Int {
    return when {
        // Checked first so that a restricted post shows as unavailable to logged-out users,
        // whatever its type.
        isOnlyForLoggedUsers && !isUserLogged -> TYPE_POST_UNAVAILABLE
        feedViewType == RemoteFeedViewType.COUPON -> TYPE_COUPON
        feedViewType == RemoteFeedViewType.BOOKING -> TYPE_BOOKING
        feedViewType == RemoteFeedViewType.EVENT -> TYPE_EVENT
        feedViewType == RemoteFeedViewType.PRODUCT -> {
            // PRODUCT feeds must carry a productModel, or !! throws; only the first file's type
            // decides between video and image.
            if (!productModel!!.files.isEmptyOrNullCollection()
                    && productModel!!.files.first().type == ServerAttachmentType.VIDEO) {
                TYPE_PRODUCT_VIDEO
            } else {
                TYPE_PRODUCT_IMAGE
            }
        }
        else -> {
            // Reached for COMMON and any unlisted type. Example: one YOUTUBE attachment gives
            // TYPE_YOUTUBE (7), two attachments of any type give TYPE_MULTIPLE (3), and none give
            // TYPE_TEXT_ONLY (0).
            if (attachments.notNullNorEmpty()) {
                if (attachments!!.size == 1) {
                    when (attachments!!.first().type) {
                        ServerAttachmentType.VIDEO -> TYPE_VIDEO
                        ServerAttachmentType.YOUTUBE -> TYPE_YOUTUBE
                        ServerAttachmentType.YOUKU -> TYPE_YOUKU
                        else -> TYPE_IMAGE
                    }
                } else {
                    TYPE_MULTIPLE
                }
            } else {
                TYPE_TEXT_ONLY
            }
        }
    }
}

/**
 * Codes returned by type(); each value is distinct.
 */
const val TYPE_TEXT_ONLY = 0
const val TYPE_IMAGE = 1
const val TYPE_VIDEO = 2
const val TYPE_MULTIPLE = 3
const val TYPE_PRODUCT_IMAGE = 4
const val TYPE_PRODUCT_VIDEO = 5
const val TYPE_POST_UNAVAILABLE = 6
const val TYPE_YOUTUBE = 7
const val TYPE_BOOKING = 8
const val TYPE_EVENT = 9
const val TYPE_COUPON = 10
const val TYPE_YOUKU = 11

/**
 * Copies the feed fields into a new object; the remaining constructor parameters keep their defaults
 */
fun FeedModel.clone(): FeedModel {
    return FeedModel(feedViewType, createdOn, isOnlyForLoggedUsers, isWithTitle, title, visibilityType, pinnedDateTime,
            imageName, videoName, url, description, location, id, ownerType, isFixed, feedOwner, isLiked, likesCount, commentsCount,
            amountOfReports, openGraph, attachments)
}
