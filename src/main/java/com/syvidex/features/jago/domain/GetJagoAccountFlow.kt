/*
 * Sends the prepared body to the repository's account endpoint and hands the result to mapAction,
 * with the given transform for success and a GetJagoAccountError bound to the same body for
 * failure.
 */
package com.syvidex.features.jago.domain

import com.google.gson.JsonObject
import jago.model.JagoAction
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

internal class GetJagoAccountFlow(
    private val ownerDeps: JagoUseCase,
    private val transform: JagoAccountTransform,
    private val deviceId: String,
) : suspend (JSONObject) -> Flow<JagoAction> {

    override suspend fun invoke(body: JSONObject): Flow<JagoAction> {
        val result = ownerDeps.repository.getJagoAccount(body)
        return ownerDeps.mapAction(
            result = result,
            transform = transform,
            error = GetJagoAccountError(ownerDeps, deviceId, body)
        )
    }
}
