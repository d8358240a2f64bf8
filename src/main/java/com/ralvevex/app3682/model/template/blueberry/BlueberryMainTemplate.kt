/*
 * Supplies the Blueberry variant of every piece that AbstractMainTemplate leaves open: fragments,
 * RecyclerView view holders, layout and drawable resource ids, and brand-colored styling of
 * buttons, checkboxes and backgrounds. Fragment factories forward their ids or listeners to each
 * fragment's newInstance. View holder factories inflate a Blueberry layout into the given parent
 * and wrap it with the MenuController, and with the message callback for the user's own chat
 * messages. The class has no fields, so calls never affect one another and no call order is
 * needed; every result is built from the arguments or a fixed resource id when it is asked for.
 */
package com.ralvevex.app3682.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView

import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app3682.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app3682.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app3682.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app3682.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app3682.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app3682.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app3682.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app3682.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app3682.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app3682.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app3682.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app3682.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app3682.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app3682.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app3682.fragment.profile.myprofile.blueberry.BlueberryMyProfileFragment
import com.ralvevex.app3682.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app3682.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app3682.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app3682.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app3682.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app3682.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app3682.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app3682.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app3682.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app3682.util.colorizeButtons
import com.ralvevex.app3682.util.extension.android.inflate
import com.ralvevex.app3682.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.stylefactory.roundCheckbox

/**
 * Stateless: every override answers from its parameters or a constant resource id, so a single
 * instance can be shared by any number of screens.
 */
class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * Gives the button the round Blueberry background first, then passes it with the brand color
     * to colorizeButtons.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        // setBackgroundResource swaps in a new drawable, so running it after colorizeButtons would
        // discard any change colorizeButtons made to the background.
        button.setBackgroundResource(R.drawable.background_round_btn)
        colorizeButtons(menuController.brandColor, button)
    }

    override fun initStrokeButton(button: Button, menuController: MenuController) {

    }

    /**
     * Fragment factories here delegate to the fragment's newInstance, so every call returns a new
     * fragment object and none is cached.
     */
    override fun createEventsFragment(): BlueberryEventsFragment = BlueberryEventsFragment.newInstance()

    /**
     * The event id goes to newInstance unchanged, with no check of its value.
     */
    override fun createEventDetailsFragment(eventId: Long): BlueberryEventDetailsFragment {
        return BlueberryEventDetailsFragment.newInstance(eventId)
    }

    override fun createEventCalendarFragment(): BlueberryEventCalendarFragment {
        return BlueberryEventCalendarFragment.newInstance()
    }

    /**
     * Inflates a new calendar item view on every call and hands it and the menu controller to the
     * holder; reuse of holders is left to the caller.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryEventCalendarItemViewHolder {
        val layoutId = R.layout.item_event_calendar_blueberry
        val view = parent.inflate(layoutId)
        return BlueberryEventCalendarItemViewHolder(view, menuController)
    }

    override fun createEditProfileFragment(): BlueberryEditProfileFragment = BlueberryEditProfileFragment.newInstance()

    override fun createChatHistoryFragment(): BlueberryChatHistoryFragment = BlueberryChatHistoryFragment.newInstance()

    override fun createChatSearchFragment(): BlueberryChatSearchFragment = BlueberryChatSearchFragment.newInstance()

    /**
     * The conversation data is handed to the chat room fragment as given, with no copy or check
     * here.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): BlueberryChatRoomFragment {
        return BlueberryChatRoomFragment.newInstance(conversationData)
    }

    /**
     * The card is shown or hidden according to isMineMsg. A null card is skipped by the safe call,
     * so layouts without a photo card need no special case.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(isMineMsg)
    }

    /**
     * Only the "my" message holders receive the MessagesActionCallback; the "somebody" variants
     * below are built from the view and menu controller alone, so click actions are wired only for
     * the user's own messages.
     */
    override fun getChatRoomMyMessageViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMyMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_my_message_blueberry)
        return BlueberryMyMessageViewHolder(messageView, menuController, onMessageItemClicked)
    }

    /**
     * Despite the Dp suffix, Resources.getDimension converts the dimension resource to pixels for
     * the current display metrics and returns it unrounded as a Float.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)
    }

    /**
     * Same pattern as the text message holder: inflate the Blueberry single image layout, then
     * pass the callback so the image message can report actions.
     */
    override fun getChatRoomMySingleImageViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMySingleImageMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_my_single_image_message_blueberry)
        return BlueberryMySingleImageMessageViewHolder(messageView, menuController, onMessageItemClicked)
    }

    /**
     * Counterpart for images sent by others; no callback is passed.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(
        menuController: MenuController,
        parent: ViewGroup
    ): BlueberrySomebodySingleImageMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_somebody_single_image_message_blueberry)
        return BlueberrySomebodySingleImageMessageViewHolder(messageView, menuController)
    }

    /**
     * Audio messages follow the same mine/somebody split, each side with its own Blueberry layout.
     */
    override fun getChatRoomMySingleAudioViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMySingleAudioMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_my_single_audio_message_blueberry)
        return BlueberryMySingleAudioMessageViewHolder(messageView, menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleAudioViewHolder(
        menuController: MenuController,
        parent: ViewGroup
    ): BlueberrySomebodySingleAudioMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_somebody_single_audio_message_blueberry)
        return BlueberrySomebodySingleAudioMessageViewHolder(messageView, menuController)
    }

    /**
     * Location message holder for the user's own messages; it keeps the callback like the other
     * "my" holders.
     */
    override fun getChatRoomMyLocationViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMyLocationMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_my_location_message_blueberry)
        return BlueberryMyLocationMessageViewHolder(messageView, menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyLocationViewHolder(
        menuController: MenuController,
        parent: ViewGroup
    ): BlueberrySomebodyLocationMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_somebody_location_message_blueberry)
        return BlueberrySomebodyLocationMessageViewHolder(messageView, menuController)
    }

    /**
     * Video holders pair up the same way: the "my" holder gets the callback and the "somebody"
     * holder does not.
     */
    override fun getChatRoomMyVideoViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMySingleVideoMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_my_single_video_message_blueberry)
        return BlueberryMySingleVideoMessageViewHolder(messageView, menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodyVideoViewHolder(
        menuController: MenuController,
        parent: ViewGroup
    ): BlueberrySomebodySingleVideoMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_somebody_single_video_message_blueberry)
        return BlueberrySomebodySingleVideoMessageViewHolder(messageView, menuController)
    }

    /**
     * File messages close the set of six message kinds (text, image, audio, location, video, file)
     * that have a "my" holder here.
     */
    override fun getChatRoomMySingleFileViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): BlueberryMySingleFileMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_my_single_file_message_blueberry)
        return BlueberryMySingleFileMessageViewHolder(messageView, menuController, onMessageItemClicked)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(
        menuController: MenuController,
        parent: ViewGroup
    ): BlueberrySomebodySingleFileMessageViewHolder {
        val messageView = parent.inflate(R.layout.item_somebody_single_file_message_blueberry)
        return BlueberrySomebodySingleFileMessageViewHolder(messageView, menuController)
    }

    /**
     * The app id is passed straight to newInstance, and the add-on factory below does the same
     * with itemId.
     */
    override fun createAboutUsFragment(appId: Int): BlueberryAboutUsFragment = BlueberryAboutUsFragment.newInstance(appId)

    override fun createAddonFragment(itemId: Int): BlueberryAddonFragment = BlueberryAddonFragment.newInstance(itemId)

    /**
     * Inflates the single page section layout and wraps it with the menu controller; a new view
     * comes back on every call.
     */
    override fun getItemSinglePageViewHolder(
        menuController: MenuController,
        parent: ViewGroup
    ): BlueberryItemSinglePageViewHolder {
        val sectionView = parent.inflate(R.layout.item_single_page_section_blueberry)
        return BlueberryItemSinglePageViewHolder(sectionView, menuController)
    }

    /**
     * Puts a round checkbox drawable in the brand color beside the text of the send-by-email
     * option.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        val context = checkedTextView.context
        // Relative drawables are given in start, top, end, bottom order, so the checkbox sits at
        // the end of the text: right in left-to-right layouts, left in right-to-left ones.
        // WithIntrinsicBounds sizes it by the drawable's own width and height.
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            context.roundCheckbox(menuController.brandColor),
            null
        )
    }

    override fun createUserNamePhonePopup(): BlueberryUserDataInputDialog = BlueberryUserDataInputDialog.newInstance()

    /**
     * The login completion listener is forwarded unchanged, as it is for the web social login
     * fragment below.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BlueberrySignUpFragment {
        return BlueberrySignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment(): BlueberryForgotPasswordFragment = BlueberryForgotPasswordFragment.newInstance()

    /**
     * The one factory here that returns a shared class rather than a Blueberry one, so the web
     * social login screen comes from the same WebSocialLoginFragment type in this template.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    /**
     * The return type is inferred from newInstance, so it stays BlueberryLoginDialogFragment
     * without being written out.
     */
    override fun createLoginPopupFragment() = BlueberryLoginDialogFragment.newInstance()

    /**
     * Reads the brand color from BaseContract rather than MenuController, so this can be called
     * where only the activity contract is at hand.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.colorizeBackgroundShape(baseContract.brandColor)
    }

    override fun createMyProfileFragment(focusTab: Int): BlueberryMyProfileFragment = BlueberryMyProfileFragment.newInstance(focusTab)

    /**
     * Maps a profile tab category number to its icon: for example categoryType 2 returns the
     * appointments icon, while -1 or 4 reach the else branch and throw IllegalArgumentException,
     * so callers must pass only 0 to 3.
     */
    override fun getTabIcon(categoryType: Int): Int {
        return when (categoryType) {
            0 -> R.drawable.ic_profile_my_posts
            1 -> R.drawable.ic_profile_purchases
            2 -> R.drawable.ic_profile_appointments
            3 -> R.drawable.ic_profile_wishes
            else -> throw IllegalArgumentException("CategoryType is not supported")
        }
    }

    override fun createUserProfileFragment(userId: Int): BlueberryUserProfileFragment = BlueberryUserProfileFragment.newInstance(userId)

    /**
     * The feed list gets a VerticalSpaceItemDecoration built from the context alone; no spacing
     * value is passed from here.
     */
    override fun createMyFeedListItemDecoration(context: Context): VerticalSpaceItemDecoration {
        return VerticalSpaceItemDecoration(context)
    }

    /**
     * Unlike the other history holders, the purchase list holder is built without a
     * MenuController, so it gets no brand color through this call.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BlueberryMyPurchaseListViewHolder {
        val sectionView = parent.inflate(R.layout.item_purchase_history_blueberry)
        return BlueberryMyPurchaseListViewHolder(sectionView)
    }

    override fun createMyPurchaseInfoFragment(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
        return BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * Product rows inside a purchase's details use their own layout and do receive the menu
     * controller.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(
        parent: ViewGroup,
        menuController: MenuController
    ): BlueberryMyPurchaseInfoProductViewHolder {
        val sectionView = parent.inflate(R.layout.item_purchase_info_product_blueberry)
        return BlueberryMyPurchaseInfoProductViewHolder(sectionView, menuController)
    }

    /**
     * Appointment list rows follow the same inflate-and-wrap pattern as the purchase product rows
     * above.
     */
    override fun createMyAppointmentListAdapterViewHolder(
        parent: ViewGroup,
        menuController: MenuController
    ): BlueberryMyAppointmentListViewHolder {
        val sectionView = parent.inflate(R.layout.item_my_appointment_blueberry)
        return BlueberryMyAppointmentListViewHolder(sectionView, menuController)
    }

    override fun createMyAppointmentInfoFragment(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
        return BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)
    }

    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryMyWishListViewHolder {
        val sectionView = parent.inflate(R.layout.item_my_wish_blueberry)
        return BlueberryMyWishListViewHolder(sectionView, menuController)
    }

    /**
     * The Nothing? return type lets this override return only null, so the wish list gets no item
     * decoration in this template.
     */
    override fun getMyWishListItemDecoration(context: Context): Nothing? = null

    /**
     * Custom getters without backing fields: each read returns the resource id afresh and nothing
     * is stored on the instance.
     */
    override val appDataLayoutId: Int get() = R.layout.item_blueberry_about_data

    /**
     * Resource id of the icon for the chat room's attachment action.
     */
    override fun getChatRoomAttachmentIcon(): Int = R.drawable.ic_plus_circle

    override val chatRoomDateLayoutId: Int get() = R.layout.item_chat_date_blueberry

    /**
     * Returns a literal 0 instead of a resource id; what 0 means is decided by the code that reads
     * it.
     */
    override fun getChatRoomMessageEditTextBackground(): Int = 0

    override fun getChatRoomMicroIcon(): Int = R.drawable.ic_record_mic

    /**
     * Eight bubble backgrounds follow: top, middle, single and bottom variants for the user's own
     * messages and again for others' messages, each a separate drawable.
     */
    override val chatRoomMineBottomBgDrawable: Int get() = R.drawable.chat_mine_bottom_msg_bg

    override val chatRoomMineMiddleBgDrawable: Int get() = R.drawable.chat_mine_middle_msg_bg

    override val chatRoomMineSingleBgDrawable: Int get() = R.drawable.chat_mine_single_msg_bg

    override val chatRoomMineTopBgDrawable: Int get() = R.drawable.chat_mine_top_msg_bg

    override val chatRoomOtherBottomBgDrawable: Int get() = R.drawable.chat_other_bottom_msg_bg

    override val chatRoomOtherMiddleBgDrawable: Int get() = R.drawable.chat_other_middle_msg_bg

    override val chatRoomOtherSingleBgDrawable: Int get() = R.drawable.chat_other_single_msg_bg

    override val chatRoomOtherTopBgDrawable: Int get() = R.drawable.chat_other_top_msg_bg

    /**
     * Ignores the menu controller and always returns white, so the bubble color of others'
     * messages does not follow the brand color.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int = Color.WHITE

    override val chatRoomSomebodyMessageLayoutId: Int get() = R.layout.item_somebody_message_blueberry

    /**
     * The same conversation layout is also returned by conversationItemLayoutId below, so search
     * results and the plain conversation list share one item design.
     */
    override val chatSearchConversationItemLayoutId: Int get() = R.layout.item_blueberry_search_conversation

    /**
     * The layout name is spelled as it stands in the resources; the id must keep that spelling or
     * it will not resolve.
     */
    override val chatSearchDelimiterLayoutId: Int get() = R.layout.item_chat_search_delimeter_blueberry

    override val chatSearchUserItemLayoutId: Int get() = R.layout.item_search_user_blueberry

    override val conversationItemLayoutId: Int get() = R.layout.item_blueberry_search_conversation

    override val itemMultiSelectionLayoutId: Int get() = R.layout.item_multi_section_layout_blueberry

    override val itemTextLinkLayoutId: Int get() = R.layout.item_section_text_link_blueberry

    override val myAppointmentInfoServiceItemLayoutId: Int get() {
        return R.layout.item_my_appointment_info_service_blueberry
    }

    override val myAppointmentInfoStaffItemLayoutId: Int get() = R.layout.item_my_appointment_info_staff_blueberry

    /**
     * The appointments and purchases list fragments share this layout, so any change to it affects
     * both screens.
     */
    override fun getMyAppointmentsListFragmentLayoutId(): Int = R.layout.fragment_history_recycler_layout_blueberry

    /**
     * The feed and wish list fragments both use the swipable layout; editing it changes both.
     */
    override fun getMyFeedListFragmentLayoutId(): Int = R.layout.fragment_swipable_layout_blueberry

    override fun getMyPurchaseListFragmentLayoutId(): Int = R.layout.fragment_history_recycler_layout_blueberry

    override fun getMyWishListFragmentLayoutId(): Int = R.layout.fragment_swipable_layout_blueberry

    /**
     * Drawable id returned for the template's placeholder image.
     */
    override val placeholderImage: Int get() = R.drawable.ic_blueberry_placeholder

    /**
     * Written with a block getter but behaves the same as the one-line getters: it returns a fixed
     * id on every read.
     */
    override val purchaseInfoProductIngredientLayoutId: Int get() {
        return R.layout.item_purchase_info_ingredient_blueberry
    }

    override val scheduleLayoutId: Int get() = R.layout.item_blueberry_schedule

    /**
     * Layout id for a single tab of the profile category tabs whose icons getTabIcon supplies.
     */
    override val tabLayoutId: Int get() = R.layout.item_my_tab_category_blueberry

}
