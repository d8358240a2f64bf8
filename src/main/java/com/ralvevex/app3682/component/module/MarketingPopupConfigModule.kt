/*
 * Provides one MarketingPopupConfig per component over the injected SharedPreferences, with the
 * return type inferred from the expression body.
 */
package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.component.stat.MarketingPopupConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MarketingPopupConfigModule {
    @Provides
    @Singleton
    internal fun provideSharePopupConfig(sharedPreferences: SharedPreferences) = MarketingPopupConfig(sharedPreferences)
}
