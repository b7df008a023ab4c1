/*
 * Gets an updated token from the handler's SDK token source repository, logs it, and passes it as
 * JSON to the web view evaluator, using the push token id as the method name.
 */
package com.syvidex.features.cyritra.method.notification.handler

import mapper.toJson
import timber.log.Timber

class UpdatePushTokenHandlerInvoke(
    private val handler: UpdatePushTokenHandler,
    private val pushTokenId: String,
) {
    suspend fun invoke() {
        val token = handler.bibitSDKPushTokenSourceRepository.updatePushToken()

        Timber.d("UpdatePushTokenHandler.invoke(id: $pushTokenId) → $token")

        handler.webViewEvaluatorUseCase.invoke(
            method = pushTokenId,
            args = toJson(token)
        )
    }
}
