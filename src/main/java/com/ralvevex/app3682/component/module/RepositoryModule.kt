/*
 * Supplies the network repositories as component-wide singletons, each built from its own API
 * interface plus a TokenErrorHandler. Dagger resolves every parameter from other bindings in the
 * graph and calls each scoped provider at most once per component, so all consumers share one
 * repository per type. No return types are declared, so each binding key is the concrete
 * repository class inferred from the constructor call.
 */
package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.AddonApi
import com.ralvevex.app3682.component.network.api.AppConfigApi
import com.ralvevex.app3682.component.network.api.BookingApi
import com.ralvevex.app3682.component.network.api.ChatApi
import com.ralvevex.app3682.component.network.api.EventApi
import com.ralvevex.app3682.component.network.api.FeedApi
import com.ralvevex.app3682.component.network.api.FeedbackApi
import com.ralvevex.app3682.component.network.api.FileApi
import com.ralvevex.app3682.component.network.api.GalleryApi
import com.ralvevex.app3682.component.network.api.MyAccountApi
import com.ralvevex.app3682.component.network.api.ShopApi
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
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

    @Singleton
    @Provides
    internal fun providesAddonRepository(api: AddonApi, tokenErrorHandler: TokenErrorHandler) = AddonRepository(api, tokenErrorHandler)

    @Singleton
    @Provides
    internal fun providesFeedRepository(api: FeedApi, tokenErrorHandler: TokenErrorHandler) = FeedRepository(api, tokenErrorHandler)

    /**
     * Gallery is the only repository here that also takes SharedPreferences, so only its
     * construction depends on the preferences binding.
     */
    @Singleton
    @Provides
    internal fun providesGalleryRepository(api: GalleryApi, tokenErrorHandler: TokenErrorHandler,
                                           sharedPreferences: SharedPreferences) = GalleryRepository(api, tokenErrorHandler, sharedPreferences)

    @Singleton
    @Provides
    internal fun providesShopRepository(api: ShopApi, tokenErrorHandler: TokenErrorHandler) = ShopRepository(api, tokenErrorHandler)

    @Singleton
    @Provides
    internal fun providesFileRepository(api: FileApi, tokenErrorHandler: TokenErrorHandler) = FileRepository(api, tokenErrorHandler)

    @Singleton
    @Provides
    internal fun providesBookingRepository(api: BookingApi, tokenErrorHandler: TokenErrorHandler) = BookingRepository(api, tokenErrorHandler)

    @Singleton
    @Provides
    internal fun providesAppConfigRepository(api: AppConfigApi, tokenErrorHandler: TokenErrorHandler) = AppConfigRepository(api, tokenErrorHandler)

    /**
     * Each provider is internal, which makes it visible only inside the same Kotlin module.
     */
    @Singleton
    @Provides
    internal fun providesMyAccountRepository(api: MyAccountApi, tokenErrorHandler: TokenErrorHandler) = MyAccountRepository(api, tokenErrorHandler)

    @Singleton
    @Provides
    internal fun providesEventRepository(api: EventApi, tokenErrorHandler: TokenErrorHandler) = EventRepository(api, tokenErrorHandler)

    @Singleton
    @Provides
    internal fun providesFeedbackRepository(api: FeedbackApi, tokenErrorHandler: TokenErrorHandler) = FeedbackRepository(api, tokenErrorHandler)

    /**
     * Dagger matches providers by return type and not by name, so the function names and their
     * order here carry no meaning.
     */
    @Singleton
    @Provides
    internal fun providesChatRepository(api: ChatApi, tokenErrorHandler: TokenErrorHandler) = ChatRepository(api, tokenErrorHandler)
}
