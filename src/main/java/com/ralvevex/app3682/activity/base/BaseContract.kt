/*
 * Declares, as one interface, the shared objects a screen reads. These include storages,
 * SharedPreferences, account, cart and currency managers, popup and unread-message configs,
 * branding values, the UI templates and the network repositories. Every member except disposeCache
 * is a read-only property, so each implementer decides whether a value is held or built on each
 * access.
 */
package com.ralvevex.app3682.activity.base

import android.content.SharedPreferences
import com.ralvevex.app3682.AppIdStorage
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.AppConfigStorage
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.component.module.LikesConterSharePrefStorage
import com.ralvevex.app3682.component.network.ImageDownloader
import com.ralvevex.app3682.component.network.repository.AddonRepository
import com.ralvevex.app3682.component.network.repository.AppConfigRepository
import com.ralvevex.app3682.component.network.repository.BookingRepository
import com.ralvevex.app3682.component.network.repository.ChatRepository
import com.ralvevex.app3682.component.network.repository.EventRepository
import com.ralvevex.app3682.component.network.repository.FeedRepository
import com.ralvevex.app3682.component.network.repository.FeedbackRepository
import com.ralvevex.app3682.component.network.repository.FileRepository
import com.ralvevex.app3682.component.network.repository.GalleryRepository
import com.ralvevex.app3682.component.network.repository.MyAccountRepository
import com.ralvevex.app3682.component.network.repository.ShopRepository
import com.ralvevex.app3682.component.notification.NotificationHandler
import com.ralvevex.app3682.component.stat.LoginPopupConfig
import com.ralvevex.app3682.component.stat.MarketingPopupConfig
import com.ralvevex.app3682.component.stat.UnreadMessagesConfig
import com.ralvevex.app3682.model.settings.Currency
import com.ralvevex.app3682.model.settings.brandgradient.BrandGradient
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3682.model.tool.CurrenciesManager
import com.ralvevex.app3682.model.tool.ProductCartManager

interface BaseContract {
    
    /**
     * This is the contract's only method, and the contract says nothing about its effects, so they
     * depend entirely on the implementer.
     */
    fun disposeCache()
    
    val appConfigStorage: AppConfigStorage
    
    val sharedPreferences: SharedPreferences
    
    val appIdStorage: AppIdStorage
    
    val menuConfigStorage: MenuConfigStorage
    
    val imageDownloader: ImageDownloader
    
    val currency: Currency
    
    /**
     * appId is exposed as a plain Int and also through appIdStorage. The interface does not tie
     * the two together, so an implementation has to keep them consistent.
     */
    val appId: Int
    
    /**
     * Unlike appId, this id is nullable, so every caller must handle the null case.
     */
    val loggedUserId: Int?
    
    val notificationHandler: NotificationHandler
    
    val accountManager: AccountManager
    
    val productCartManager: ProductCartManager
    
    val currenciesManager: CurrenciesManager
    
    val loginPopupConfig: LoginPopupConfig
    
    val marketingPopupConfig: MarketingPopupConfig
    
    val loginTemplate: AbstractLoginTemplate
    
    /**
     * This property has its own template type, separate from loginTemplate, so the two login flows
     * cannot be swapped through these properties.
     */
    val privateLoginTemplate: AbstractPrivateLoginTemplate
    
    val feedTemplate: AbstractFeedTemplate
    
    /**
     * It shares the AbstractFeedTemplate type with feedTemplate, so the type alone does not tell
     * the two feeds apart. Choose by property.
     */
    val profileFeedTemplate: AbstractFeedTemplate
    
    val shopTemplate: AbstractShopTemplate
    
    val menuTemplate: AbstractMenuTemplate
    
    val galleryTemplate: AbstractGalleryTemplate
    
    val bookingTemplate: AbstractBookingTemplate
    
    val likeStorage: LikesConterSharePrefStorage
    
    /**
     * The brand is given in three forms: this single Int, the brandGradient object and brandColors
     * as strings. The interface leaves any conversion or agreement between them to implementers.
     */
    val brandColor: Int
    
    val brandGradient: BrandGradient
    
    val brandColors: List<String>

    val unreadMessagesConfig: UnreadMessagesConfig

    val mainTemplate: AbstractMainTemplate

    // region repositories
    val addonRepository: AddonRepository
    
    /**
     * This repository is declared separately from appConfigStorage, so fetching config and holding
     * config are two distinct members of the contract.
     */
    val appConfigRepository: AppConfigRepository
    
    val bookingRepository: BookingRepository
    
    val chatRepository: ChatRepository
    
    val eventRepository: EventRepository
    
    val feedRepository: FeedRepository
    
    val feedbackRepository: FeedbackRepository
    
    val fileRepository: FileRepository
    
    val galleryRepository: GalleryRepository
    
    val myAccountRepository: MyAccountRepository
    
    val shopRepository: ShopRepository
    // endregion

}
