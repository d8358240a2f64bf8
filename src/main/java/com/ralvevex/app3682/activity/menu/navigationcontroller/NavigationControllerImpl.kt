/*
 * Handles screen changes for the menu activity: it swaps fragments in one content container,
 * starts full-screen activities, and reacts to back presses, notifications and side-menu closes.
 * Most go methods build a fragment from a template reached through the activity cast to
 * MenuController, then pass it to replaceFragment. replaceFragment closes the side menu, skips a
 * screen already visible under the same tag, and commits a replace that usually lands on the back
 * stack under that tag. A drawer pick that adds to the back stack is parked in
 * pendingFragmentRunnable and only runs once the action bar controller reports the menu closed
 * through onMenuClosed. Back stack changes feed updateMenuState, which lets the visible fragment
 * switch the drawer on or off; this has no effect until initActionBar has created the action bar
 * controller.
 */
package com.ralvevex.app3682.activity.menu.navigationcontroller

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener
import androidx.lifecycle.Lifecycle
import androidx.transition.Fade

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app3682.activity.FullscreenImageActivity
import com.ralvevex.app3682.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app3682.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app3682.activity.menu.MenuActivity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.activity.menu.NavigationController
import com.ralvevex.app3682.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app3682.activity.menu.actionbarcontroller.BaseActionBarController.OnMenuClosedListener
import com.ralvevex.app3682.component.notification.NotificationIds
import com.ralvevex.app3682.flow.about.policies.PoliciesActivity
import com.ralvevex.app3682.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app3682.fragment.account.MyAccountFragment
import com.ralvevex.app3682.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app3682.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app3682.fragment.addon.BaseAddonFragment
import com.ralvevex.app3682.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app3682.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app3682.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app3682.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app3682.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app3682.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app3682.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app3682.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app3682.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app3682.fragment.comments.BaseCommentsFragment
import com.ralvevex.app3682.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app3682.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app3682.fragment.events.list.BaseEventsFragment
import com.ralvevex.app3682.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app3682.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app3682.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app3682.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app3682.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app3682.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app3682.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app3682.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app3682.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app3682.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app3682.fragment.shop.WebPaymentFragment
import com.ralvevex.app3682.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app3682.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app3682.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app3682.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app3682.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app3682.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app3682.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app3682.model.account.usermodel.User
import com.ralvevex.app3682.model.booking.CalendarItem
import com.ralvevex.app3682.model.booking.bookingservice.BookingService
import com.ralvevex.app3682.model.chat.ChatInitialMessage
import com.ralvevex.app3682.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app3682.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app3682.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app3682.model.chat.chatmessage.ChatMessage
import com.ralvevex.app3682.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app3682.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app3682.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app3682.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app3682.model.feed.FeedModel
import com.ralvevex.app3682.model.file.geekFile.GeekFile
import com.ralvevex.app3682.model.gallery.Album
import com.ralvevex.app3682.model.gallery.albumfile.AlbumFile
import com.ralvevex.app3682.model.settings.NavigationItem.MenuType
import com.ralvevex.app3682.model.shop.ShopCategoryModel
import com.ralvevex.app3682.model.shop.productdetails.Description
import com.ralvevex.app3682.model.shop.productdetails.product.ProductModel
import com.ralvevex.app3682.util.clearCookies
import com.ralvevex.app3682.util.compareTag
import com.ralvevex.app3682.util.listener.OnBackPressListener
import com.ralvevex.app3682.view.dialog.RateDialogHelper

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Takes the activity, the side menu whose open flag it reads and clears, and a factory for the
 * action bar controller. The factory is deferred because the toolbar only exists once
 * initActionBar is called.
 */
class NavigationControllerImpl(val activity: MenuActivity,
                               private val sideMenu: SideMenu,
                               private val createActionBarController: (Toolbar, OnMenuClosedListener) -> BaseActionBarController
) : NavigationController, OnBackStackChangedListener, OnMenuClosedListener {

    /**
     * The same object as activity, seen through the MenuController interface; it supplies the
     * fragment templates, popup service, account state and configs.
     */
    private val menuController: MenuController
    private val fragmentManager: FragmentManager
    /**
     * Null until initActionBar runs, so the safe calls in updateMenuState do nothing before then.
     */
    private var actionBarController: BaseActionBarController? = null
    /**
     * Set only by replaceFragment, so it holds the fragment from the last plain replacement, not
     * one opened with a transition. It stays null until the first such replacement.
     */
    private var currentFragment: Fragment? = null
    /**
     * Shared-element transition for moving forward; profile and gallery transitions both use it.
     */
    private val fragmentTransition = TransitionInflater.from(activity)
            .inflateTransition(R.transition.image_shared_element_transition)
    /**
     * The back variant, used only by the gallery pager transition: for the pager's enter and
     * shared return, and for the outgoing fragment's exit.
     */
    private val fragmentBackTransition = TransitionInflater.from(activity)
            .inflateTransition(R.transition.image_shared_element_back_transition)
    /**
     * A drawer navigation held until the menu finishes closing. Only one is kept, so a second
     * drawer pick before the close replaces the first.
     */
    private var pendingFragmentRunnable: Runnable? = null

    /**
     * Runs during construction, so the activity must already implement MenuController and have its
     * fragment manager ready. Otherwise the cast fails.
     */
    init {
        menuController = activity as MenuController
        fragmentManager = activity.supportFragmentManager
        // Registering here means every later push or pop of the back stack calls
        // onBackStackChanged, even before the action bar exists.
        fragmentManager.addOnBackStackChangedListener(this)
        // Loads the configured popups into the popup service so the drawer runnables'
        // runPopupIfNeed calls have data to check.
        menuController.popupService.updatePopups(menuController.appConfigStorage.appPopups)
    }

    fun initActionBar(toolbar: Toolbar) {
        // A toolbar with a title, even an empty one, keeps it: the screen's own title, not the app's label.
        if (toolbar.title == null) toolbar.title = ""
        activity.setSupportActionBar(toolbar)
        // This controller is passed as the OnMenuClosedListener, which is how deferred drawer
        // navigations reach onMenuClosed.
        actionBarController = createActionBarController(toolbar, this)
    }

    /**
     * Asks the menu to refresh, through an UpdateMenuAdapterEvent on the default EventBus, only
     * while no chat history, chat search or chat room fragment is in the content container. While
     * one of those is shown, nothing is posted.
     */
    fun onChatMessageReceived() {
        val currentFragment = fragmentManager.findFragmentById(CONTENT_CONTAINER_ID)
        if (currentFragment !is BaseChatHistoryFragment
                && currentFragment !is BaseChatSearchFragment
                && currentFragment !is BaseChatRoomFragment) {
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Acts only when the container already holds a chat room fragment. A non-null conversation id
     * is dropped from the unread list, and the menu refresh is posted even when the id is null.
     */
    fun onChatRoomOpened(conversationId: String?) {
        val currentFragment = fragmentManager.findFragmentById(CONTENT_CONTAINER_ID)
        if (currentFragment is BaseChatRoomFragment) {
            conversationId?.let {
                menuController.unreadMessagesConfig.removeUnreadChat(conversationId)
            }
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Called by the FragmentManager after each back stack change, so the drawer state follows
     * whatever fragment is now in the container.
     */
    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Only a fragment that implements OnDrawerOptionEnabled changes anything. For any other
     * fragment, or an empty container, the action bar and options menu keep their current state.
     */
    fun updateMenuState() {
        val currentFragment = fragmentManager.findFragmentById(CONTENT_CONTAINER_ID)
        if (currentFragment is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if (currentFragment.isDrawerEnabled()) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }
            // Rebuilds the options menu so it matches the drawer state just set.
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Builds, but does not run, the action for a drawer item. Each branch opens its screen through
     * openDrawerFragment and then asks the popup service for that menu type's popup. When
     * addToBackStack is true the screen change is deferred until the menu closes, while the popup
     * check runs at once. itemId matters only for ADDONS.
     */
    override fun getDrawerRunnables(type: MenuType, itemId: Int, addToBackStack: Boolean): Runnable {
        return when (type) {
            MenuType.FEED -> Runnable {
                openDrawerFragment(menuController.feedTemplate.createFeedFragment(),
                        addToBackStack, BaseNewsFeedFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.SHOP -> Runnable {
                openDrawerFragment(menuController.shopTemplate.createCategoriesFragment(),
                        addToBackStack, BaseShopCategoriesFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.MY_ACCOUNT -> Runnable {
                openDrawerFragment(
                        menuController.mainTemplate.createMyProfileFragment(),
                        addToBackStack, BaseMyProfileFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.ABOUT -> Runnable {
                openDrawerFragment(
                        menuController.mainTemplate.createAboutUsFragment(menuController.appId),
                        addToBackStack, BaseAboutUsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.GALLERY -> Runnable {
                // The app setting picks the entry screen: the album list, or a flat file list
                // built with a null album.
                if (menuController.appConfigStorage.appSettings.isAlbumsOnlyShown) {
                    openDrawerFragment(menuController.galleryTemplate.createGalleryAlbumsFragment(),
                            addToBackStack, BaseGalleryAlbumsFragment.TAG)
                } else {
                    openDrawerFragment(menuController.galleryTemplate.createGalleryFilesFragment(null),
                            addToBackStack, BaseGalleryFilesFragment.TAG)
                }
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.CHAT -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createChatHistoryFragment(),
                        addToBackStack, BaseChatHistoryFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.MY_SETTINGS -> Runnable {
                openDrawerFragment(MySettingsFragment.newInstance(), addToBackStack, MySettingsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.BOOKING -> Runnable {
                openDrawerFragment(menuController.bookingTemplate.createCategoryFragment(),
                        addToBackStack, BaseBookingCategoryFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.EVENTS -> Runnable {
                openDrawerFragment(menuController.mainTemplate.createEventsFragment(),
                        addToBackStack, BaseEventsFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            MenuType.ADDONS -> Runnable {
                // itemId picks which addon to show. Addon fragments are exempt from the duplicate
                // check in isFragmentExist, so moving from one addon to another always replaces
                // the screen.
                openDrawerFragment(menuController.mainTemplate.createAddonFragment(itemId),
                        addToBackStack, BaseAddonFragment.TAG)
                menuController.popupService.runPopupIfNeed(type)
            }
            // Thrown when the runnable is requested, not when it runs, because the when is
            // evaluated right away.
            MenuType.TOURS -> throw IllegalArgumentException("Unexpected type TOURS")
        }
    }

    /**
     * With addToBackStack true the replacement waits in pendingFragmentRunnable and the menu is
     * closed, so it runs from onMenuClosed after the drawer animation. With false it replaces at
     * once. The same flag also turns the duplicate check on or off, so a non-stacked drawer pick
     * always replaces, even when that screen is showing.
     */
    private fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, fragmentTag: String) {
        if (addToBackStack) {
            pendingFragmentRunnable = Runnable { replaceFragment(fragment, true, fragmentTag, addToBackStack) }
            sideMenu.isMenuOpen = false
        } else {
            replaceFragment(fragment, false, fragmentTag, addToBackStack)
        }
    }

    /**
     * Opens the feed as a stacked screen and runs the feed popup check. Only reached from the
     * admin feed notification.
     */
    private fun goFeed() {
        Timber.d("goFeed()")
        val feedFragment = menuController.feedTemplate.createFeedFragment()
        replaceFragment(feedFragment, true, BaseNewsFeedFragment.TAG, true)
        menuController.popupService.runPopupIfNeed(MenuType.FEED)
    }

    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        // MY_PURCHASES_TAB_INDEX (1) opens the profile on its purchases tab; goMyBookings passes
        // MY_BOOKINGS_TAB_INDEX (2) instead.
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(MY_PURCHASES_TAB_INDEX),
                true, BaseMyProfileFragment.TAG, true)
    }

    private fun goMyBookings() {
        Timber.d("goMyBookings")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(MY_BOOKINGS_TAB_INDEX),
                true, BaseMyProfileFragment.TAG, true)
    }

    override fun goMyCart() {
        Timber.d("goMyCart")
        replaceFragment(menuController.shopTemplate.createCartFragment(),
                true, BaseCartFragment.TAG, true)
    }

    /**
     * A null intent or one without extras does nothing. The extras are the ones
     * createNotificationExtras writes.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent?.extras != null) {
            val extras = intent.extras!!
            // A missing type key yields NOTIFICATION_TYPE_DEFAULT_VALUE (-1), which hands the
            // intent to the action-based handler. Any type not listed below is logged and
            // otherwise ignored.
            val notificationType = extras.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
            Timber.d("handleNotificationIntent, type=$notificationType, data=${extras.getString(NOTIFICATION_DATA)}, id=${extras.getString(NOTIFICATION_ID)}")
            when (notificationType) {
                NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)
                // Purchase types open the profile on the purchases tab and booking types on the
                // bookings tab.
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART, NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS,
                NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED, NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED -> goMyPurchases()
                NotificationIds.REMINDER_FOR_BOOKING, NotificationIds.CANCEL_BOOKING,
                NotificationIds.COMPLETED_BOOKING, NotificationIds.NEW_BOOKING_BY_ADMIN -> goMyBookings()
                // A new admin feed post opens the feed.
                NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER -> goFeed()
            }
        }
    }

    /**
     * Only the chat-opened action navigates; every other action is logged.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            "ACTION_CHAT_NOTIFICATION_OPENED" -> {
                Timber.v("ACTION_CHAT_NOTIFICATION_OPENED")
                // Expects the extra to hold a ChatMessage. fromMessage turns it into a
                // conversation model so the existing chat room for that conversation opens.
                val chatMessage = intent.getParcelableExtra<Parcelable>("CHAT_MESSAGE_EXTRA") as ChatMessage
                goExistedChatRoom(fromMessage(chatMessage))
            }
            else -> {
                Timber.v("handleNotificationIntent, action ${intent.action}")
            }
        }
    }

    /**
     * Called when the server rejects the session. The visible screen may need a logged-in user, so
     * it is popped first, then goLoginSignUp shows the account screen.
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")
        val currentFragment = fragmentManager.findFragmentById(CONTENT_CONTAINER_ID)
        if (currentFragment != null) {
            // A fragment added without a tag has a null tag, so a default string is used for the
            // compareTag check.
            val currentFragmentTag = currentFragment.tag ?: ""
            if (compareTag(currentFragmentTag,
                            MyAccountFragment.TAG, BaseMyProfileFragment.TAG, BaseUserProfileFragment.TAG,
                            BaseChatHistoryFragment.TAG, BaseChatRoomFragment.TAG,
                            BaseBookingCategoryFragment.TAG, BaseBookingCalendarFragment.TAG, BaseEventCalendarFragment.TAG)) {
                // Pops one entry; screens whose tag compareTag does not match stay on the stack
                // under the login screen.
                fragmentManager.popBackStack()
            }
        }
        goLoginSignUp()
    }

    /**
     * Returns to the root screen by popping every back stack entry. For example, with 3 entries
     * the loop queues 3 pops and the fragment below them remains.
     */
    override fun goHomePage() {
        Timber.d("goHomePage")
        // Skipped entirely when the activity is below STARTED, so a call made while in the
        // background leaves the stack as it is.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        activity.invalidateOptionsMenu()
        // The count is read once before the loop, because popBackStack only queues the pop and
        // does not lower the count right away.
        val backStackCount = fragmentManager.backStackEntryCount
        for (i in 0 until backStackCount) {
            fragmentManager.popBackStack()
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName $pdfFileName")
        PoliciesActivity.start(activity, pdfFileName, title)
    }

    /**
     * Opens the user's own profile screen when the id matches the logged-in user. When no user is
     * logged in (null id) or the id differs, the public profile of that user opens instead.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId $profileId, myId $myId")
        myId?.let {
            if (profileId == myId) {
                replaceFragment(menuController.mainTemplate.createMyProfileFragment(),
                        true, BaseMyProfileFragment.TAG, true)
                return
            }
        }
        val profileFragment = menuController.mainTemplate.createUserProfileFragment(profileId)
        replaceFragment(profileFragment, true, BaseUserProfileFragment.TAG, true)
    }

    /**
     * Same choice as goProfile, but opens the chosen profile with a shared-element animation from
     * the tapped photo.
     */
    override fun goProfileWithTransition(userPhoto: ImageView, profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId $profileId, myId $myId")
        myId?.let {
            if (profileId == myId) {
                replaceFragmentWithTransition(menuController.mainTemplate.createMyProfileFragment(),
                        BaseMyProfileFragment.TAG, userPhoto)
                return
            }
        }
        val profileFragment = menuController.mainTemplate.createUserProfileFragment(profileId)
        replaceFragmentWithTransition(profileFragment, BaseUserProfileFragment.TAG, userPhoto)
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        val editProfileFragment = menuController.mainTemplate.createEditProfileFragment()
        replaceFragment(editProfileFragment, true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        replaceFragment(SubstanceChangePasswordFragment.newInstance(),
                true, SubstanceChangePasswordFragment.TAG, true)
    }

    /**
     * These After-Login variants open the account container fragment on its edit-profile or
     * settings page, tagged as MyAccountFragment rather than as the plain screens above.
     */
    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        replaceFragment(MyAccountFragment.newEditProfileInstance(),
                true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        replaceFragment(MySettingsFragment.newInstance(), true, MySettingsFragment.TAG, true)
    }

    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG, true)
    }

    /**
     * With a stored token the session is ended first and the login screen is shown. Without one,
     * the sign-up screen is shown.
     */
    override fun goLoginSignUp() {
        Timber.d("goLoginSignUp")
        if (menuController.accountManager.isTokenExist) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        } else {
            replaceFragment(MyAccountFragment.newSignUpInstance(), true, MyAccountFragment.TAG, true)
        }
    }

    /**
     * Clears the WebView cookies for the activity, then has the activity unregister the device's
     * push token. This method does not change screens itself.
     */
    override fun goLogOut() {
        Timber.d("goLogOut")
        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        val newPostFragment = menuController.feedTemplate.createNewPostFragment()
        replaceFragment(newPostFragment, true, BaseNewPostFragment.TAG, true)
    }

    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed $feed")
        val editPostFragment = menuController.feedTemplate.createEditPostFragment(feed)
        replaceFragment(editPostFragment, true, BaseNewPostFragment.TAG, true)
    }

    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel $feedModel")
        replaceFragment(menuController.feedTemplate.createCommentsFragment(feedModel),
                true, BaseCommentsFragment.TAG, true)
    }

    /**
     * Same comments screen as the feed overload, built by the gallery template for a gallery file.
     * Both share one tag, so a visible comments screen blocks opening another.
     */
    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem $galleryItem")
        replaceFragment(menuController.galleryTemplate.createCommentsFragment(galleryItem),
                true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId $feedId")
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG, true)
    }

    /**
     * Starts fetching the image before the full-screen activity opens, so it can load while the
     * shared-element animation plays. The video variant does the same with its nullable preview
     * image.
     */
    override fun goImageFullScreen(sharedImage: ImageView, imageName: String) {
        Timber.d("goImageFullScreen, imageName $imageName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.start(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String) {
        Timber.d("goVideoFullScreen, imageName $imageName, videoName $videoName")
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    /**
     * A category with no subcategories opens its product list. One with subcategories opens
     * another category list whose tag ends with the category id, for example TAG + 5. Nested
     * category screens can then stack, and only the same category already visible is skipped.
     */
    override fun goShopCategory(category: ShopCategoryModel) {
        Timber.d("goShopCategory, $category")
        if (!category.isAnySubCategory) {
            replaceFragment(menuController.shopTemplate.createProductListFragment(category),
                    true, BaseProductListFragment.TAG, true)
        } else {
            replaceFragment(menuController.shopTemplate.createCategoriesFragment(category),
                    true, BaseShopCategoriesFragment.TAG + category.id, true)
        }
    }

    /**
     * The root category list, under the bare tag; this is the same tag the SHOP drawer item uses.
     */
    override fun goShopCategory() {
        replaceFragment(menuController.shopTemplate.createCategoriesFragment(), true,
                BaseShopCategoriesFragment.TAG, true)
    }

    override fun goAboutProduct(aboutProductModelList: List<Description>) {
        replaceFragment(menuController.shopTemplate.createAboutProductFragment(aboutProductModelList),
                true, BaseAboutProductFragment.TAG, true)
    }

    /**
     * The intent comes from the shop template. With a shared image the activity starts with
     * options that animate from that view; with none it starts plainly.
     */
    override fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")
        val intent = menuController.shopTemplate.createFullscreenImageGalleryIntent(activity,
                files, position)
        if (sharedImage != null) {
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * The duplicate check is off here, so a product details screen opens even when another one is
     * visible. This lets details of a related product stack on top.
     */
    override fun goProductDetails(id: Int) {
        replaceFragment(menuController.shopTemplate.createProductDetailsFragment(id),
                true, BlueberryProductDetailsFragment.TAG, false)
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        replaceFragment(menuController.shopTemplate.createIngredientsListFragment(product),
                true, BlueberryIngredientsListFragment.TAG, true)
    }

    override fun goFinalize() {
        Timber.d("goFinalize")
        // Reads the current cart from the cart manager when the screen is built, so the finalize
        // screen gets the cart as it is at this moment.
        replaceFragment(menuController.shopTemplate.createFinalizePurchaseFragment(menuController.productCartManager.cart()),
                true, BaseFinalizePurchaseFragment.TAG, true)
    }

    /**
     * fromShop is passed through to the payment fragments; both payment screens stack with their
     * own tags.
     */
    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment " + url)
        replaceFragment(WebPaymentFragment.newInstance(url, fromShop), true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        replaceFragment(WebPaymentApprovedFragment.newInstance(fromShop), true, WebPaymentApprovedFragment.TAG, true)
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")
        replaceFragment(menuController.galleryTemplate.createGalleryFilesFragment(album),
                true, BaseGalleryFilesFragment.TAG, true)
    }

    /**
     * Opens the full-screen pager at the tapped position, animating from the tapped thumbnail.
     */
    override fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")
        replaceFragmentWithTransitionForGallery(menuController.galleryTemplate.createGalleryPagerFragment(items, position),
                BaseGalleryPagerFragment.TAG, sharedImage)
    }

    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        goAdminChatRoom(null)
    }

    /**
     * The chat room title comes from the SUPPORT string resource. The optional initial message is
     * handed to the chat room data, and the no-argument overload passes null.
     */
    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <$initialMessage>")
        val chatRoomData = chatRoomWithAdmin(activity.getString(R.string.SUPPORT), initialMessage)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData),
                true, BaseChatRoomFragment.TAG, true)
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        replaceFragment(menuController.mainTemplate.createChatSearchFragment(),
                true, BaseChatSearchFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")
        val chatRoomData = initialChatRoomWithUser(user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData),
                true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")
        val chatRoomData = initialChatRoomWithUser(user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData),
                true, BaseChatRoomFragment.TAG, true)
    }

    /**
     * Opens the room of an existing conversation, with a fixed title text passed to
     * existedChatRoomWithUser. Notification taps also arrive here, via
     * handleNotificationDefaultType.
     */
    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")
        val chatRoomData = existedChatRoomWithUser(conversation, "Support")
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData),
                true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(id: Int) {
        Timber.d("goAppointmentInfo, $id")
        val appointmentInfoFragment = menuController.mainTemplate.createMyAppointmentInfoFragment(id)
        replaceFragment(appointmentInfoFragment, true, BaseMyAppointmentInfoFragment.TAG, true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        val purchaseInfoFragment = menuController.mainTemplate.createMyPurchaseInfoFragment(id)
        replaceFragment(purchaseInfoFragment, true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    override fun goEventDetails(eventId: Long?) {
        Timber.d("goEventDetails, eventId = ${eventId!!}")
        val eventDetailsFragment = menuController.mainTemplate.createEventDetailsFragment(eventId)
        replaceFragment(eventDetailsFragment, true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        replaceFragment(menuController.mainTemplate.createEventCalendarFragment(), true,
                BaseEventCalendarFragment.TAG, true)
    }

    /**
     * Each call first counts one more step toward the rate prompt. The dialog then shows only when
     * isRated is exactly false and the counter has reached its limit; a null isRated never shows
     * it.
     */
    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")
        val marketingPopupConfig = menuController.marketingPopupConfig
        marketingPopupConfig.incrementTillRateCounter()
        if (marketingPopupConfig.isRated == false && marketingPopupConfig.isCounterForRateReached) {
            RateDialogHelper(activity, marketingPopupConfig, menuController.brandColor).show()
        }
    }

    override fun goBookingServices(categoryId: Int, categoryName: String) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        replaceFragment(menuController.bookingTemplate.createServicesFragment(categoryId, categoryName),
                true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = $bookingService")
        val additionalServicesFragment = VioletBookingAdditionalServicesFragment.newInstance(bookingService)
        replaceFragment(additionalServicesFragment, true, VioletBookingAdditionalServicesFragment.TAG, true)
    }

    /**
     * The chosen additional service ids are passed along with the main service so the calendar can
     * offer slots for the combined booking.
     */
    override fun goBookingCalendar(serviceId: Int, categoryName: String, description: String,
                                   additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")
        val calendarFragmentRealization = menuController.bookingTemplate.createCalendarFragment(
                serviceId, categoryName, description, additionalServiceIds
        )
        replaceFragment(calendarFragmentRealization, true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        val fragmentRealization = menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId)
        replaceFragment(fragmentRealization, true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * Reuses the back-press logic and ignores its result, so when nothing handles the press the
     * call does nothing.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    /**
     * Called by the action bar controller once the drawer has closed. It runs the parked drawer
     * navigation, if any, and clears it so it runs at most once.
     */
    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        // Inside this scope, run() calls the Runnable's own run method on the receiver, and the
        // field is cleared only afterwards.
        pendingFragmentRunnable?.run {
            run()
            pendingFragmentRunnable = null
        }
    }

    /**
     * Every navigation closes the side menu first, even one that is skipped as a duplicate. With
     * checkFragmentExist true, a visible fragment with the same tag stops the change. The back
     * stack entry is named by the tag, and commitAllowingStateLoss lets the commit happen after
     * the activity has saved its state, where a plain commit would throw.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkFragmentExist: Boolean) {
        sideMenu.isMenuOpen = false
        if (checkFragmentExist && isFragmentExist(tag)) return

        // Recorded here so the gallery transition can later set exit animations on it.
        currentFragment = fragment
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }
        fragmentTransaction.replace(CONTENT_CONTAINER_ID, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Always checks for duplicates and always adds to the back stack. The new fragment fades in
     * while the old fades out, and the shared element uses the forward transition both on entering
     * and on returning. The view's transitionName pairs it with the view of the same name in the
     * new fragment.
     */
    private fun replaceFragmentWithTransition(fragment: Fragment, fragmentTag: String, sharedView: View) {
        sideMenu.isMenuOpen = false
        if (isFragmentExist(fragmentTag)) return

        fragment.apply {
            sharedElementEnterTransition = fragmentTransition
            enterTransition = Fade()
            exitTransition = Fade()
            sharedElementReturnTransition = fragmentTransition
        }
        // Reordering is allowed so the shared element transition can run between the outgoing and
        // incoming fragments.
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(CONTENT_CONTAINER_ID, fragment, fragmentTag)
                .addToBackStack(fragmentTag)
                .commitAllowingStateLoss()
    }

    /**
     * Like replaceFragmentWithTransition, but it also styles the outgoing fragment. The forward
     * transition drives the shared image into the pager, and the back transition covers the
     * pager's enter and its shared return. currentFragment is the last plainly replaced fragment,
     * and when it is null only the incoming fragment is set up.
     */
    private fun replaceFragmentWithTransitionForGallery(fragment: Fragment, fragmentTag: String, sharedView: View) {
        sideMenu.isMenuOpen = false
        if (isFragmentExist(fragmentTag)) return

        currentFragment?.apply {
            sharedElementReturnTransition = fragmentTransition
            exitTransition = fragmentBackTransition
        }

        fragment.apply {
            sharedElementEnterTransition = fragmentTransition
            enterTransition = fragmentBackTransition
            sharedElementReturnTransition = fragmentBackTransition
        }
        fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(CONTENT_CONTAINER_ID, fragment, fragmentTag)
                .addToBackStack(fragmentTag)
                .commitAllowingStateLoss()
    }

    /**
     * Counts as existing only when a fragment with this tag is found, is visible and is not an
     * addon fragment. A hidden or detached fragment with the same tag does not block a new one.
     */
    private fun isFragmentExist(fragmentTag: String): Boolean {
        val findFragment = fragmentManager.findFragmentByTag(fragmentTag)
        if (findFragment != null && !(findFragment is BaseAddonFragment) && findFragment.isVisible) {
            Timber.d("replaceFragment, skip $fragmentTag is currently on the screen")
            return true
        }
        return false
    }

    /**
     * Returns true when the press was used. The order matters: an open side menu is closed first,
     * then the visible fragment may consume the press, and only then is one back stack entry
     * popped. False means nothing here handled it and the caller decides what happens next.
     */
    fun onBackPressed(): Boolean {
        if (sideMenu.isMenuOpen) {
            sideMenu.isMenuOpen = false
            return true
        }
        val currentFragment = fragmentManager.findFragmentById(CONTENT_CONTAINER_ID)
        if (currentFragment is OnBackPressListener && currentFragment.onBackPressed()) {
            return true
        } else if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    companion object {
        private val TAG = NavigationControllerImpl::class.java.simpleName

        /**
         * These keys are shared by createNotificationExtras, which writes them, and
         * handleNotificationIntent, which reads them.
         */
        private val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        private val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private val NOTIFICATION_ID = "NOTIFICATION_ID"

        /**
         * Read when the type key is missing; it routes the intent to the action-based handler.
         */
        private val NOTIFICATION_TYPE_DEFAULT_VALUE = -1

        private val MY_PURCHASES_TAB_INDEX = 1
        private val MY_BOOKINGS_TAB_INDEX = 2

        private val CONTENT_CONTAINER_ID = R.id.content_container

        /**
         * Builds the extras that handleNotificationIntent later reads. data and id are stored as
         * given, including null, and are only logged on the way back in.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            return Bundle().apply {
                putInt(NOTIFICATION_TYPE_EXTRA, type)
                putString(NOTIFICATION_DATA, data)
                putString(NOTIFICATION_ID, id)
            }
        }
    }
}
