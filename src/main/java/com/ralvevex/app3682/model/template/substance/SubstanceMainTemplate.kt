/*
 * Supplies one concrete look for the abstract main template, and every member overrides
 * AbstractMainTemplate. Each override does one of three things: returns a layout or drawable
 * resource ID, styles a view passed in, or builds a view holder or fragment. View holders are
 * inflated into the given parent with the inflate extension, and most also receive the
 * MenuController. Fragments come from their own newInstance factories, with the id, data or
 * listener forwarded unchanged. The styling methods read brandGradient or brandColor from the
 * MenuController or BaseContract on every call, and the class keeps no fields, so any instance
 * gives the same answers.
 */
package com.ralvevex.app3682.model.template.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.activity.base.BaseContract
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app3682.fragment.account.OnLoginCompletedListener
import com.ralvevex.app3682.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app3682.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app3682.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app3682.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app3682.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app3682.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app3682.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app3682.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app3682.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app3682.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app3682.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app3682.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app3682.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app3682.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app3682.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app3682.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app3682.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app3682.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app3682.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app3682.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app3682.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app3682.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app3682.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app3682.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app3682.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app3682.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app3682.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app3682.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app3682.util.extension.android.inflate
import com.ralvevex.app3682.util.extension.android.setVisible
import com.ralvevex.app3682.util.stylefactory.substanceButtonBg
import com.ralvevex.app3682.util.stylefactory.substanceButtonStrokeBg

/**
 * Every property here is a getter with no backing field. Each read evaluates an R constant again,
 * and because those are fixed ints, two reads always return the same value.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {
    override val appDataLayoutId: Int get() {
        return R.layout.item_substance_about_data
    }

    /**
     * The callers receive only a resource ID. Loading and tinting the icon happen wherever that ID
     * is used.
     */
    override fun getChatRoomAttachmentIcon(): Int {
        return R.drawable.ic_attachment_subsance
    }

    override val chatRoomDateLayoutId: Int get() {
        return R.layout.item_chat_date_substance
    }

    override fun getChatRoomMessageEditTextBackground(): Int {
        return R.drawable.background_profile_edit_edittext_substance
    }

    override fun getChatRoomMicroIcon(): Int {
        return R.drawable.ic_microphone_substance
    }

    /**
     * All four positions of one's own message bubble (bottom, middle, single, top) resolve to the
     * same drawable. Grouping consecutive messages therefore does not change their shape in this
     * template. Giving one position a distinct look means pointing just that getter at a new
     * drawable.
     */
    override val chatRoomMineBottomBgDrawable: Int get() {
        return R.drawable.chat_mine_msg_bg_substance
    }

    override val chatRoomMineMiddleBgDrawable: Int get() {
        return R.drawable.chat_mine_msg_bg_substance
    }

    override val chatRoomMineSingleBgDrawable: Int get() {
        return R.drawable.chat_mine_msg_bg_substance
    }

    override val chatRoomMineTopBgDrawable: Int get() {
        return R.drawable.chat_mine_msg_bg_substance
    }

    /**
     * The other side's bubbles follow the same rule: bottom, middle, single and top all return
     * chat_other_msg_bg_substance, so a run of incoming messages looks uniform.
     */
    override val chatRoomOtherBottomBgDrawable: Int get() {
        return R.drawable.chat_other_msg_bg_substance
    }

    override val chatRoomOtherMiddleBgDrawable: Int get() {
        return R.drawable.chat_other_msg_bg_substance
    }

    override val chatRoomOtherSingleBgDrawable: Int get() {
        return R.drawable.chat_other_msg_bg_substance
    }

    override val chatRoomOtherTopBgDrawable: Int get() {
        return R.drawable.chat_other_msg_bg_substance
    }

    override val chatRoomSomebodyMessageLayoutId: Int get() {
        return R.layout.item_somebody_message_substance
    }

    /**
     * This layout is the same one conversationItemLayoutId returns. Editing
     * item_substance_search_conversation changes both the search results and the conversation
     * list.
     */
    override val chatSearchConversationItemLayoutId: Int get() {
        return R.layout.item_substance_search_conversation
    }

    /**
     * The delimiter row separates groups in the chat search list. It is a separate layout from
     * both the user and the conversation item layouts.
     */
    override val chatSearchDelimiterLayoutId: Int get() {
        return R.layout.item_chat_search_delimeter_substance
    }

    override val chatSearchUserItemLayoutId: Int get() {
        return R.layout.item_search_user_substance
    }

    override val conversationItemLayoutId: Int get() {
        return R.layout.item_substance_search_conversation
    }

    override val itemMultiSelectionLayoutId: Int get() {
        return R.layout.item_multi_section_layout_substance
    }

    override val itemTextLinkLayoutId: Int get() {
        return R.layout.item_section_text_link_substance
    }

    override val myAppointmentInfoServiceItemLayoutId: Int get() {
        return R.layout.item_my_appointment_info_service_substance
    }

    override val myAppointmentInfoStaffItemLayoutId: Int get() {
        return R.layout.item_my_appointment_info_staff_substance
    }

    /**
     * Appointments and purchases share fragment_history_recycler_layout_substance, as
     * getMyPurchaseListFragmentLayoutId shows. That layout must hold the views both fragments look
     * up.
     */
    override fun getMyAppointmentsListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_substance
    }

    override fun getMyFeedListFragmentLayoutId(): Int {
        return R.layout.fragment_profile_feed_layout_substance
    }

    override fun getMyPurchaseListFragmentLayoutId(): Int {
        return R.layout.fragment_history_recycler_layout_substance
    }

    /**
     * The wish list gets its own fragment layout, unlike the appointment and purchase lists, which
     * share one.
     */
    override fun getMyWishListFragmentLayoutId(): Int {
        return R.layout.fragment_my_wish_substance
    }

    override val placeholderImage: Int get() {
        return R.drawable.ic_substance_placeholder
    }

    override val purchaseInfoProductIngredientLayoutId: Int get() {
        return R.layout.item_purchase_info_ingredient_substance
    }

    override val scheduleLayoutId: Int get() {
        return R.layout.item_substance_schedule
    }

    /**
     * Returns -1 for every categoryType, and the argument is never read. Any tab therefore gets
     * the same value back, never a drawable ID from R.
     */
    override fun getTabIcon(categoryType: Int): Int {
        return -1
    }

    override val tabLayoutId: Int get() {
        return R.layout.item_my_tab_category_substance
    }

    /**
     * Resources.getDimension converts the dimen to pixels for the current display, so the float
     * returned is in pixels. For example, a 12dp resource on a density 2.0 screen gives 24f.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float {
        return context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)
    }

    /**
     * The incoming bubble colour is the brand colour, read from the MenuController on each call. A
     * holder bound after the brand changes picks up the new colour.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int {
        return menuController.brandColor
    }

    /**
     * The holders for other people's messages take only the inflated view and the MenuController.
     * The ones for one's own messages, further down, also take a MessagesActionCallback.
     */
    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleAudioMessageViewHolder {
        return SubstanceSomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_substance), menuController)
    }

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleFileMessageViewHolder {
        return SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_substance), menuController)
    }

    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleImageMessageViewHolder {
        return SubstanceSomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_substance), menuController)
    }

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodyLocationMessageViewHolder {
        return SubstanceSomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_substance), menuController)
    }

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceSomebodySingleVideoMessageViewHolder {
        return SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_substance), menuController)
    }

    /**
     * The four arguments are left, top, right and bottom, and 0 means no drawable. The selector
     * therefore sits at the end of the text, and any drawables on the other sides are cleared. The
     * menuController argument is not read.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    /**
     * The single-page section holder is inflated from item_single_page_section_substance into the
     * given parent and also receives the MenuController.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceItemSinglePageViewHolder {
        return SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance), menuController)
    }

    /**
     * Separates wish list rows with recycler_profile_line_divider. The feed list uses a different
     * divider drawable in createMyFeedListItemDecoration.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider))
    }

    /**
     * Only the background follows the brand gradient. The text colour is a fixed resource colour,
     * so it does not change with the brand.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        val resources = button.resources
        button.background = substanceButtonStrokeBg(resources, menuController.brandGradient)
        button.setTextColor(ContextCompat.getColor(button.context, R.color.text_color_primary_substance))
    }

    /**
     * Each wish list row is inflated from item_my_wish_substance and gets the MenuController
     * alongside it.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyWishListViewHolder {
        return SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)
    }

    /**
     * The photo is shown for both one's own and others' messages, because isMineMsg is never read.
     * A null CardView is skipped by the safe call and does not throw.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(true)
    }

    /**
     * Returned as the concrete LineDividerItemDecorator type. It uses the feed-specific divider
     * drawable.
     */
    override fun createMyFeedListItemDecoration(context: Context): LineDividerItemDecorator {
        return LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider))
    }

    /**
     * This and the following fragment factories forward their argument to newInstance without
     * checking it. An id of 0 or a negative id is passed on as is.
     */
    override fun createAddonFragment(itemId: Int): SubstanceAddonFragment {
        return SubstanceAddonFragment.newInstance(itemId)
    }

    override fun createEventsFragment(): SubstanceEventsFragment {
        return SubstanceEventsFragment.newInstance()
    }

    override fun createEventDetailsFragment(eventId: Long): SubstanceEventDetailsFragment {
        return SubstanceEventDetailsFragment.newInstance(eventId)
    }

    override fun createEventCalendarFragment(): SubstanceEventCalendarFragment {
        return SubstanceEventCalendarFragment.newInstance()
    }

    /**
     * The calendar cells are inflated from item_event_calendar_substance into the calendar's
     * RecyclerView parent.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceEventCalendarItemViewHolder {
        return SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance), menuController)
    }

    override fun createEditProfileFragment(): SubstanceEditProfileFragment {
        return SubstanceEditProfileFragment.newInstance()
    }

    override fun createChatHistoryFragment(): SubstanceChatHistoryFragment {
        return SubstanceChatHistoryFragment.newInstance()
    }

    override fun createChatSearchFragment(): SubstanceChatSearchFragment {
        return SubstanceChatSearchFragment.newInstance()
    }

    /**
     * The conversation data object is handed directly to the chat room fragment's factory.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData): SubstanceChatRoomFragment {
        return SubstanceChatRoomFragment.newInstance(conversationData)
    }

    /**
     * The holders for one's own messages take the callback as a third argument. Click handling for
     * these rows therefore goes through ChatRoomAdapter.MessagesActionCallback, which the
     * incoming-message holders above do not receive.
     */
    override fun getChatRoomMyMessageViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): SubstanceMyMessageViewHolder {
        return SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance), menuController, onMessageItemClicked)
    }

    /**
     * Same three-argument pattern as the plain text holder. Only the inflated layout differs.
     */
    override fun getChatRoomMySingleImageViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): SubstanceMySingleImageMessageViewHolder {
        return SubstanceMySingleImageMessageViewHolder(
            parent.inflate(R.layout.item_my_single_image_message_substance),
            menuController,
            onMessageItemClicked
        )
    }

    /**
     * The audio layout for one's own messages is inflated into the parent before the holder is
     * built around it.
     */
    override fun getChatRoomMySingleAudioViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): SubstanceMySingleAudioMessageViewHolder {
        return SubstanceMySingleAudioMessageViewHolder(
            parent.inflate(R.layout.item_my_single_audio_message_substance),
            menuController,
            onMessageItemClicked
        )
    }

    /**
     * The location holder for one's own messages follows the same inflate-then-construct order,
     * with the callback passed last.
     */
    override fun getChatRoomMyLocationViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): SubstanceMyLocationMessageViewHolder {
        return SubstanceMyLocationMessageViewHolder(
            parent.inflate(R.layout.item_my_location_message_substance),
            menuController,
            onMessageItemClicked
        )
    }

    /**
     * The video holder for one's own messages is built from
     * item_my_single_video_message_substance. Like the other outgoing holders, it gets the
     * MenuController and the callback.
     */
    override fun getChatRoomMyVideoViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): SubstanceMySingleVideoMessageViewHolder {
        return SubstanceMySingleVideoMessageViewHolder(
            parent.inflate(R.layout.item_my_single_video_message_substance),
            menuController,
            onMessageItemClicked
        )
    }

    /**
     * The file holder for one's own messages completes the outgoing set: text, image, audio,
     * location, video and file.
     */
    override fun getChatRoomMySingleFileViewHolder(
        menuController: MenuController,
        parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback
    ): SubstanceMySingleFileMessageViewHolder {
        return SubstanceMySingleFileMessageViewHolder(
            parent.inflate(R.layout.item_my_single_file_message_substance),
            menuController,
            onMessageItemClicked
        )
    }

    /**
     * The appId is forwarded to the about-us fragment unchanged.
     */
    override fun createAboutUsFragment(appId: Int): SubstanceAboutUsFragment {
        return SubstanceAboutUsFragment.newInstance(appId)
    }

    /**
     * Unlike initStrokeButton, this sets only the filled brand background. The button keeps
     * whatever text colour it already has from its layout or theme.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        val resources = button.resources
        button.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    /**
     * The name and phone input dialog is created with no arguments.
     */
    override fun createUserNamePhonePopup(): SubstanceUserDataInputDialog {
        return SubstanceUserDataInputDialog.newInstance()
    }

    /**
     * The completion listener is handed to the sign-up fragment's factory.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): SubstanceSignUpFragment {
        return SubstanceSignUpFragment.newInstance(onLoginCompletedListener)
    }

    override fun getForgotPasswordFragment(): SubstanceForgotPasswordFragment {
        return SubstanceForgotPasswordFragment.newInstance()
    }

    /**
     * This is the only fragment factory here whose return type does not carry the Substance
     * prefix. The login listener passes through it in the same way as in getSignUpFragment.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
        return WebSocialLoginFragment.newInstance(onLoginCompletedListener)
    }

    override fun createLoginPopupFragment(): SubstanceLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    /**
     * Uses the four-argument form of substanceButtonBg, with a top-left to bottom-right gradient
     * and background_social_login as its last argument. The gradient is read from the BaseContract
     * rather than from a MenuController.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        val resources = view.resources
        view.background = substanceButtonBg(
            resources,
            baseContract.brandGradient,
            GradientDrawable.Orientation.TL_BR, R.drawable.background_social_login
        )
    }

    /**
     * focusTab is passed through, so which tab the profile opens on is decided by
     * SubstanceMyProfileFragment.
     */
    override fun createMyProfileFragment(focusTab: Int): SubstanceMyProfileFragment {
        return SubstanceMyProfileFragment.newInstance(focusTab)
    }

    /**
     * The userId is forwarded unchanged to the user profile fragment.
     */
    override fun createUserProfileFragment(userId: Int): SubstanceUserProfileFragment {
        return SubstanceUserProfileFragment.newInstance(userId)
    }

    /**
     * The purchase list holder is the only view holder in this class built without the
     * MenuController. It receives just the inflated item_purchase_history_substance view.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup): SubstanceMyPurchaseListViewHolder {
        return SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))
    }

    override fun createMyPurchaseInfoFragment(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
        return SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)
    }

    /**
     * The product rows inside purchase details are inflated from their own layout and do get the
     * MenuController, unlike the purchase list rows.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyPurchaseInfoProductViewHolder {
        return SubstanceMyPurchaseInfoProductViewHolder(
            parent.inflate(R.layout.item_purchase_info_product_substance),
            menuController
        )
    }

    /**
     * Appointment list rows are inflated from item_my_appointment_substance and receive the
     * MenuController.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceMyAppointmentListViewHolder {
        return SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)
    }

    /**
     * The appointmentId goes directly to the appointment details fragment's factory.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
        return SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)
    }
}
