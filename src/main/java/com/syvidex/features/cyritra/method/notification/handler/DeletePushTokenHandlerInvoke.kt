/*
 * Deletes the stored push token, then calls the web view evaluator with the push token id as the
 * method name and null arguments.
 */
package com.syvidex.features.cyritra.method.notification.handler

import timber.log.Timber

class DeletePushTokenHandlerInvoke(
    private val pushTokenId: String,
    private val handler: DeletePushTokenHandler,
) {
    suspend fun invoke() {
        Timber.d("DeletePushTokenHandler.invoke(id: $pushTokenId)")

        handler.pushTokenRepository.deletePushToken()

        handler.webViewEvaluatorUseCase.invoke(
            method = pushTokenId,
            args = null
        )
    }
}
