/*
 * Declares the main template contract that each visual style implements. It supplies layout and
 * drawable resource ids for tabs, app data, schedules, chat, and the purchase, appointment, wish
 * and feed lists. It also provides factories for the account, event, chat, profile, addon and
 * history fragments and for the view holders those screens use. Most view holder factories take
 * the parent ViewGroup and the MenuController, and the chat holder factories come in pairs for the
 * user's own messages and for other people's. A few methods style widgets that already exist
 * instead of creating them: buttons, the addon e-mail checkbox, view backgrounds and user photo
 * visibility.
 */
package com.ralvevex.app3682.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app3682.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app3682.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app3682.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app3682.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app3682.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app3682.fragment.addon.BaseAddonFragment
import com.ralvevex.app3682.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app3682.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app3682.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app3682.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app3682.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app3682.fragment.events.list.BaseEventsFragment
import com.ralvevex.app3682.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app3682.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app3682.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app3682.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app3682.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app3682.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app3682.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app3682.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app3682.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app3682.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app3682.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

abstract class AbstractMainTemplate {

    @get:LayoutRes
    abstract val tabLayoutId: Int

    @get:LayoutRes
    abstract val appDataLayoutId: Int

    @get:LayoutRes
    abstract val scheduleLayoutId: Int

    @get:LayoutRes
    abstract val itemTextLinkLayoutId: Int

    @get:LayoutRes
    abstract val itemMultiSelectionLayoutId: Int

    /**
     * These list fragment layouts are declared as no-argument functions rather than properties, so
     * callers use call syntax for them.
     */
    @LayoutRes
    abstract fun getMyPurchaseListFragmentLayoutId(): Int

    @get:LayoutRes
    abstract val purchaseInfoProductIngredientLayoutId: Int

    @LayoutRes
    abstract fun getMyAppointmentsListFragmentLayoutId(): Int

    @LayoutRes
    abstract fun getMyWishListFragmentLayoutId(): Int

    /**
     * The return type is nullable, so a template may supply no wish list decoration and the caller
     * has to skip adding one on null. The feed list decoration declared just below is non-null.
     */
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?

    @get:DrawableRes
    abstract val placeholderImage: Int

    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration

    @LayoutRes
    abstract fun getMyFeedListFragmentLayoutId(): Int

    /**
     * Row layouts for the staff and service entries of the appointment info screen.
     */
    @get:LayoutRes
    abstract val myAppointmentInfoStaffItemLayoutId: Int

    @get:LayoutRes
    abstract val myAppointmentInfoServiceItemLayoutId: Int

    /**
     * Chat room input resources: the attachment and microphone icons, the message field
     * background, and an image corner radius returned as a Float and computed from a Context.
     */
    @DrawableRes
    abstract fun getChatRoomAttachmentIcon(): Int

    @DrawableRes
    abstract fun getChatRoomMicroIcon(): Int

    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float

    @DrawableRes
    abstract fun getChatRoomMessageEditTextBackground(): Int

    abstract val chatSearchUserItemLayoutId: Int

    abstract val chatSearchConversationItemLayoutId: Int

    abstract val chatSearchDelimiterLayoutId: Int

    @get:LayoutRes
    abstract val chatRoomDateLayoutId: Int

    /**
     * Every own-message holder factory (text, image, audio, file, video, location) receives a
     * MessagesActionCallback. Every Somebody counterpart takes only the MenuController and the
     * parent, so these factories wire the item callback for the user's own messages only.
     */
    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder

    /**
     * Other people's text messages have no holder factory here. The template exposes only their
     * background colour, obtained through the MenuController, and their layout id.
     */
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int

    @get:LayoutRes
    abstract val chatRoomSomebodyMessageLayoutId: Int

    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder

    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup):
            BaseSomebodySingleImageMessageViewHolder

    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder

    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup):
            BaseSomebodySingleAudioMessageViewHolder

    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder

    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup):
            BaseSomebodySingleFileMessageViewHolder

    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder

    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup):
            BaseSomebodySingleVideoMessageViewHolder

    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
            onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder

    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup):
            BaseSomebodyLocationMessageViewHolder

    /**
     * Eight bubble backgrounds: for each side, mine and other, one drawable for each of the
     * positions named top, middle, bottom and single. A template must supply all four for both
     * sides.
     */
    @get:DrawableRes
    abstract val chatRoomMineTopBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomMineMiddleBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomMineBottomBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomMineSingleBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherTopBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherMiddleBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherBottomBgDrawable: Int

    @get:DrawableRes
    abstract val chatRoomOtherSingleBgDrawable: Int

    @get:LayoutRes
    abstract val conversationItemLayoutId: Int

    abstract fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): BaseItemSinglePageViewHolder

    abstract fun createAddonFragment(itemId: Int): BaseAddonFragment

    abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup):
            BaseEventCalendarItemViewHolder

    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment

    /**
     * Sign-up and web social login require a non-null OnLoginCompletedListener, unlike the sign-in
     * factory in AbstractLoginTemplate, which accepts null.
     */
    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment

    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment

    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment

    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment

    abstract fun createEventsFragment(): BaseEventsFragment

    /**
     * Event ids are Long, while the app, addon item, appointment, purchase and user ids elsewhere
     * in this contract are Int.
     */
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment

    abstract fun getForgotPasswordFragment(): BaseForgotPasswordFragment

    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog

    abstract fun createEditProfileFragment(): BaseEditProfileFragment

    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment

    /**
     * The default of 0 sits on the abstract declaration. Kotlin does not let an override redeclare
     * a default value, so every implementation receives 0 when a caller omits focusTab.
     */
    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment

    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment

    abstract fun createChatSearchFragment(): BaseChatSearchFragment

    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment

    /**
     * The chat room is built from a whole ChatConversationData object rather than an id, unlike
     * the other detail fragments here.
     */
    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment

    abstract fun createUserProfileFragment(userId: Int): BaseUserProfileFragment

    /**
     * The purchase list holder takes only the parent; the purchase info, appointment and wish list
     * holders below also receive the MenuController.
     */
    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder

    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController):
            BaseMyPurchaseInfoProductViewHolder

    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController):
            BaseMyAppointmentListViewHolder

    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController):
            BaseMyWishListViewHolder

    /**
     * userPhoto is nullable, so a caller without a photo card can pass null; isMineMsg tells the
     * template whether the message is the user's own.
     */
    abstract fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?)

    /**
     * Both button helpers return nothing and configure the Button passed in using the
     * MenuController; initStrokeButton and initButton are separate entry points.
     */
    abstract fun initStrokeButton(button: Button, menuController: MenuController)

    abstract fun initButton(button: Button, menuController: MenuController)

    /**
     * Takes a BaseContract rather than a MenuController, like the video style factories in the
     * feed and gallery templates.
     */
    abstract fun loadViewBackground(view: View, baseContract: BaseContract)

    abstract fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController)

    /**
     * Returns the tab icon for an Int category type code; the implementation decides which codes
     * it handles.
     */
    abstract fun getTabIcon(categoryType: Int): Int
}
