/*
 * Supplies one UnreadMessagesConfig backed by the default SharedPreferences, so every injection
 * point sees the same instance and stored values.
 */
package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.component.stat.UnreadMessagesConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UnreadChatNotificationModule {

    @Provides
    @Singleton
    internal fun provideUnreadMessagesConfig(sharedPreferences: SharedPreferences): UnreadMessagesConfig = UnreadMessagesConfig(sharedPreferences)
}
