/*
 * Dagger root component that wires the listed modules into one singleton-scoped graph. Objects the
 * framework creates, such as the base activity, services and the Retrofit exception, get their
 * fields filled through the inject methods. The repository and notification handler getters let
 * code outside injection pull objects straight from the graph. The component must be built once
 * and kept, because @Singleton bindings are shared only within one component instance.
 */
package com.ralvevex.app3682.component

import com.ralvevex.app3682.UserLocationService
import com.ralvevex.app3682.activity.base.BaseActivity
import com.ralvevex.app3682.component.module.AccountManagerModule
import com.ralvevex.app3682.component.module.AppConfigStorageModule
import com.ralvevex.app3682.component.module.AppIdStorageModule
import com.ralvevex.app3682.component.module.AppModule
import com.ralvevex.app3682.component.module.CurrenciesModule
import com.ralvevex.app3682.component.module.GalleryLastPageStorageModule
import com.ralvevex.app3682.component.module.LoginPopupConfigModule
import com.ralvevex.app3682.component.module.MarketingPopupConfigModule
import com.ralvevex.app3682.component.module.MenuConfigStorageModule
import com.ralvevex.app3682.component.module.NotificationHandlerModule
import com.ralvevex.app3682.component.module.ProductCartManagerModule
import com.ralvevex.app3682.component.module.RepositoryModule
import com.ralvevex.app3682.component.module.RestModule
import com.ralvevex.app3682.component.module.ServerApiModule
import com.ralvevex.app3682.component.module.SharedPreferencesModule
import com.ralvevex.app3682.component.module.TokenErrorHandlerModule
import com.ralvevex.app3682.component.module.UnreadChatNotificationModule
import com.ralvevex.app3682.component.network.RetrofitException
import com.ralvevex.app3682.component.network.repository.AppConfigRepository
import com.ralvevex.app3682.component.network.repository.FileRepository
import com.ralvevex.app3682.component.network.repository.MyAccountRepository
import com.ralvevex.app3682.component.notification.NotificationHandler
import com.ralvevex.app3682.push.fcm.FirebaseNotificationService
import com.ralvevex.app3682.service.ChatService
import dagger.Component
import javax.inject.Singleton

/**
 * AppModule takes an Application in its constructor, so Dagger cannot create it and the generated
 * builder must be given an AppModule instance. The shown modules that have no constructor
 * arguments Dagger creates itself.
 */
@Singleton
@Component(modules = [
    AccountManagerModule::class,
    MarketingPopupConfigModule::class,
    AppModule::class,
    LoginPopupConfigModule::class,
    UnreadChatNotificationModule::class,
    AppConfigStorageModule::class,
    MenuConfigStorageModule::class,
    RepositoryModule::class,
    TokenErrorHandlerModule::class,
    RestModule::class,
    ServerApiModule::class,
    SharedPreferencesModule::class,
    ProductCartManagerModule::class,
    CurrenciesModule::class,
    NotificationHandlerModule::class,
    AppIdStorageModule::class,
    GalleryLastPageStorageModule::class])
interface Injector {
    fun inject(locationService: UserLocationService)
    fun notificationHandler(): NotificationHandler
    fun myAccountRepository(): MyAccountRepository
    fun appConfigRepository(): AppConfigRepository
    fun fileRepository(): FileRepository
    fun inject(baseActivity: BaseActivity)
    fun inject(e: RetrofitException)
    fun inject(service: FirebaseNotificationService)
    fun inject(chatService: ChatService)
}
