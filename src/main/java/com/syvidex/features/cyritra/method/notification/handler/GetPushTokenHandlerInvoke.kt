/*
 * Reads the push token from the handler's repository, logs it, and passes it as JSON to the web
 * view evaluator, using the push token id as the method name.
 */
package com.syvidex.features.cyritra.method.notification.handler

import mapper.toJson
import timber.log.Timber

class GetPushTokenHandlerInvoke(
    private val handler: GetPushTokenHandler,
    private val pushTokenId: String,
) {
    suspend fun invoke() {
        val token = handler.pushTokenRepository.getPushToken()
        Timber.d("GetPushTokenHandler.invoke(id: $pushTokenId) → $token")

        handler.webViewEvaluatorUseCase.invoke(
            method = pushTokenId,
            args = toJson(token)
        )
    }
}
