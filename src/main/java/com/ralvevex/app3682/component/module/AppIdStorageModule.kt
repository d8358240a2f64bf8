package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.AppIdStorage
import com.ralvevex.app3682.Configuration
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppIdStorageModule {

    companion object {
        private const val APP_ID_PREF = "com.ralvevex.app3682::APP_ID_PREF"
    }

    @Provides
    @Singleton
    internal fun provideAppIdStorage(sharedPreferences: SharedPreferences): AppIdStorage {
        // Stored id wins over the built-in Configuration.APP_ID once store has been called.
        return object : AppIdStorage {
            override fun getAppId(): Int {
                // Falls back to the built-in app id when none is stored
                return if (sharedPreferences.contains(APP_ID_PREF)) sharedPreferences.getInt(APP_ID_PREF, Configuration.APP_ID) else Configuration.APP_ID
            }

            /**
             * Separates a stored id from the fallback, which getAppId cannot show.
             */
            override fun isStored(): Boolean {
                return sharedPreferences.contains(APP_ID_PREF)
            }

            override fun store(appId: Int) {
                sharedPreferences.edit().putInt(APP_ID_PREF, appId).apply()
            }
        }
    }
}
