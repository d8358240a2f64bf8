/*
 * Binds one NotificationHandler for the whole component, passing the context, account manager,
 * menu and app config storages, Gson and unread-message settings straight to its constructor.
 * Because the provider is @Singleton-scoped, every injection point shares one handler, and Dagger
 * must be able to supply all six parameter types.
 */
package com.ralvevex.app3682.component.module

import android.content.Context
import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.AppConfigStorage
import com.ralvevex.app3682.component.MenuConfigStorage
import com.ralvevex.app3682.component.notification.NotificationHandler
import com.ralvevex.app3682.component.stat.UnreadMessagesConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NotificationHandlerModule {
    @Singleton
    @Provides
    internal fun provideNotificationHandler(context: Context,
                                            accountManager: AccountManager,
                                            menuConfigStorage: MenuConfigStorage,
                                            appConfigStorage: AppConfigStorage,
                                            gson: Gson,
                                            unreadMessagesConfig: UnreadMessagesConfig) =
            NotificationHandler(context, accountManager, menuConfigStorage, appConfigStorage, gson, unreadMessagesConfig)
}
