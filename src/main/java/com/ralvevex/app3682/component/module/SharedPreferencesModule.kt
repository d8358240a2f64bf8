/*
 * Exposes the application's default SharedPreferences as one injectable instance.
 */
package com.ralvevex.app3682.component.module

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SharedPreferencesModule {

    @Provides
    @Singleton
    internal fun provideSharedPreferences(application: Application): SharedPreferences {
        // Default preferences file, the same one PreferenceManager returns anywhere else in the
        // process.
        return PreferenceManager.getDefaultSharedPreferences(application)
    }
}
