/*
 * Provides one TokenErrorHandler built from the refresh-token API and AccountManager.
 */
package com.ralvevex.app3682.component.module

import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.network.TokenErrorHandler
import com.ralvevex.app3682.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {

    @Provides
    @Singleton
    internal fun providesTokenErrorHandler(api: RefreshTokenApi, accountManager: AccountManager): TokenErrorHandler {
        // Both arguments come from the graph, so it shares the app-wide Retrofit client and
        // account state.
        return TokenErrorHandler(api, accountManager)
    }
}
