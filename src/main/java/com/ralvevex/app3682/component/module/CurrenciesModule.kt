/*
 * Provides one CurrenciesManager per component, constructed over the SharedPreferences binding
 * from the graph.
 */
package com.ralvevex.app3682.component.module

import android.content.SharedPreferences
import com.ralvevex.app3682.model.tool.CurrenciesManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CurrenciesModule {
    @Provides
    @Singleton
    internal fun provideCurrenciesManager(sharedPreferences: SharedPreferences): CurrenciesManager {
        return CurrenciesManager(sharedPreferences)
    }
}
