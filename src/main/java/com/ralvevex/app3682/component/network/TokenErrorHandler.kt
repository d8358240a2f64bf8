package com.ralvevex.app3682.component.network

import com.ralvevex.app3682.component.AccountManager
import com.ralvevex.app3682.component.network.api.RefreshTokenApi
import com.ralvevex.app3682.model.eventbus.UnauthorizedReceivedEvent
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import timber.log.Timber

/**
 * Called by the repositories' requests on a 401: swaps the stored refresh token for new tokens, so
 * later requests are authorized again. The failed request itself is not retried.
 */
class TokenErrorHandler(private val refreshTokenApi: RefreshTokenApi,
                        private val accountManager: AccountManager) {

    /**
     * Does nothing without a stored token. When the server refuses the refresh token, the session
     * is over: the account is removed and UnauthorizedReceivedEvent is posted, so the menu signs out
     * (its handler acts only once no account remains). A network failure or a server error (5xx)
     * keeps the account.
     */
    suspend fun refreshToken() {
        if (!accountManager.isTokenExist()) {
            return
        }
        try {
            val response = refreshTokenApi.refreshToken(RefreshTokenBody(accountManager.restoreRefreshToken())).await()
            accountManager.storeToken(response.accessToken, response.refreshToken)
        } catch (e: HttpException) {
            Timber.w(e, "refreshToken failed")
            if (e.code() >= 500) return
            accountManager.removeAccount()
            EventBus.getDefault().post(UnauthorizedReceivedEvent())
        } catch (e: IOException) {
            Timber.w(e, "refreshToken failed")
        }
    }
}
