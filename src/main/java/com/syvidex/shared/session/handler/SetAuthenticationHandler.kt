/*
 * Takes the refresh and access tokens and their expiry times from the call's JSON payload and
 * stores them through the session repository. It then tells the caller it has finished through the
 * method connection. The payload is read synchronously in handle, but the writes run later on a
 * background coroutine, so handle returns before anything is saved.
 */
package com.syvidex.shared.session.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.shared.session.domain.SessionRepositoryHolder
import com.syvidex.shared.session.model.PrefKeyAccessToken
import com.syvidex.shared.session.model.PrefKeyAccessTokenExpiredAt
import com.syvidex.shared.session.model.PrefKeyRefreshToken
import com.syvidex.shared.session.model.PrefKeyRefreshTokenExpiredAt
import appinfo.MethodConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class SetAuthenticationHandler(
    private val accessTokenUseCase: SessionRepositoryHolder,
    private val methodConnection: MethodConnection,
) : HandlerBase() {
    override val state: HandlerState get() {
        return setAuthenticationLogger
    }

    private val setAuthenticationLogger = states.SetAuthenticationState()

    override fun handle(id: String, data: JSONObject?) {
        // All four values are read here, before the coroutine starts, so the payload object is not
        // used from the background thread.
        val refreshToken = data.getStringOrEmpty(PrefKeyRefreshToken.key)
        val refreshTokenExpiredAt = data.getStringOrEmpty(PrefKeyRefreshTokenExpiredAt.key)
        val accessToken = data.getStringOrEmpty(PrefKeyAccessToken.key)
        val accessTokenExpiredAt = data.getStringOrEmpty(PrefKeyAccessTokenExpiredAt.key)

        // A new scope is made for each call and is not tied to any lifecycle. The four saves run
        // one after another in this order, and the result is sent only after all four have
        // returned.
        CoroutineScope(DispatchersUtils.default).launch {
            accessTokenUseCase.sessionRepository.saveRefreshToken(
                refreshToken = refreshToken
            )

            accessTokenUseCase.sessionRepository.saveRefreshTokenExpiredAt(
                refreshTokenExpiredAt = refreshTokenExpiredAt
            )

            accessTokenUseCase.sessionRepository.saveAccessToken(
                accessToken = accessToken
            )
            accessTokenUseCase.sessionRepository.saveAccessTokenExpiredAt(
                accessTokenExpiredAt = accessTokenExpiredAt
            )
            // Report completion to the caller with no result payload
            methodConnection.sendResult(null, id)
        }
    }
}
