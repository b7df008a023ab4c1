/*
 * Sends an SSO sign-in request through SsoAuthApi, awaiting the deferred service on each call and
 * returning the API's result unchanged.
 */
package com.syvidex.features.jalteza.imp.data.remote.datasource

import kotlinx.coroutines.Deferred
import app.sso2.PostSsoRequest as SsoRequest
import sso.auth.SsoAuthApi

class SsoRemoteDataSource(private val ssoService: Deferred<SsoAuthApi>) {
    suspend fun postSso(userAgent: String, request: SsoRequest) =
        ssoService.await().signInSso(userAgent, request)
}
