/*
 * Lists every screen change the menu can trigger, from shop, cart, payment, feed, gallery, profile
 * and chat to booking and events. Callers depend only on this interface, so an implementation
 * decides how each screen is opened. Nearly all members are fire-and-forget navigation calls.
 * getDrawerRunnables differs: it returns the work instead of doing it.
 */
package com.ralvevex.app3682.activity.menu

import android.widget.ImageView
import com.ralvevex.app3682.model.account.usermodel.User
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.chat.ChatInitialMessage
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel

interface NavigationController {

    fun goShopCategory()

    /**
     * This overload opens a specific category; the no-argument form takes none.
     */
    fun goShopCategory(category: ShopCategoryModel)

    fun goProductDetails(id: Int)

    fun goAboutProduct(aboutProductModelList: List<Description>)

    /**
     * The image view is passed in together with the file name. The video variant accepts a null
     * image name but requires a video name.
     */
    fun goImageFullScreen(sharedImage: ImageView, imageName: String)

    fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String)

    fun goSubProducts(product: ProductModel)

    fun goPurchaseInfo(id: Int)

    fun goAppointmentInfo(id: Int)

    fun goMyCart()

    /**
     * fromShop is passed here and again to goWebPaymentApproved, so the approval step can tell
     * whether the payment came from the shop.
     */
    fun goWebPayment(url: String, fromShop: Boolean)

    fun goWebPaymentApproved(fromShop: Boolean)

    fun goPdfView(pdfFileName: String, title: String)

    fun goFinalize()

    fun goComments(feedModel: FeedModel)

    /**
     * The two goComments overloads take either a feed post or a gallery album file.
     */
    fun goComments(galleryItem: AlbumFile)

    fun goProfileWithTransition(userPhoto: ImageView, profileId: Int)
    fun goProfile(profileId: Int)
    fun goEditPost(feed: FeedModel)
    fun goEditProfileAfterLogin()

    fun goEditProfile()

    /**
     * The image view may be null here, unlike in goGalleryItem. position indexes into files.
     */
    fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int)

    fun goGalleryAlbum(album: Album)

    fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int)

    fun goNewPost()

    fun goLoginSignUp()

    fun goHomePage()

    fun goBack()

    fun goMySettings()

    fun goMySettingsAfterLogin()

    fun goChangePassword()

    fun goChatSearch()

    fun goInitialChatRoom(user: User)

    /**
     * There are two overloads for starting a chat: from a User or from a NewUserConversationModel.
     * goExistedChatRoom opens a conversation that already exists.
     */
    fun goInitialChatRoom(user: NewUserConversationModel)

    fun goExistedChatRoom(conversation: ChatConversationModel)

    fun goAdminChatRoom()

    /**
     * The initial message may be null.
     */
    fun goAdminChatRoom(initialMessage: ChatInitialMessage?)

    fun goBookingServices(categoryId: Int, categoryName: String)

    fun goBookingAdditionalServices(bookingService: BookingService)

    /**
     * additionalServiceIds carries the extras chosen on the additional-services step.
     */
    fun goBookingCalendar(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>)

    fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int)

    fun goLogOut()

    /**
     * The event id may be null.
     */
    fun goEventDetails(eventId: Long?)

    fun goEventsCalendar()

    fun attemptShowRateDialog()

    /**
     * Returns a Runnable instead of navigating, so the caller decides when the drawer item's
     * navigation runs and whether it is added to the back stack.
     */
    fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable

    fun goFeedReport(feedId: Int)

    fun goFeedLikes(feedId: Int)

}
