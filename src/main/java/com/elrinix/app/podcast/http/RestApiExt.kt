/*
 * A Retrofit interface with one suspend call that sends the token as the refresh_token query
 * parameter of a GET to oauth/validateRefreshToken and maps the body to ValidateRefreshToken.
 */
package com.elrinix.app.podcast.http

import com.elrinix.app.podcast.model.ValidateRefreshToken
import retrofit2.http.GET
import retrofit2.http.Query

interface RestApiExt {

    @GET("oauth/validateRefreshToken")
    suspend fun reqValidateRefreshToken(@Query("refresh_token")refreshToken: String): ValidateRefreshToken
}
