/*
 * Defines the single refresh-token request, which posts a RefreshTokenBody and yields a new
 * access-token response through a Deferred.
 */
package com.ralvevex.app3682.component.network.api

import com.ralvevex.app3682.component.network.RefreshTokenBody
import com.ralvevex.app3682.model.network.AccessTokenResponseModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {

    @POST("account/App/RefreshToken")
    fun refreshToken(@Body request: RefreshTokenBody): Deferred<AccessTokenResponseModel>
}
