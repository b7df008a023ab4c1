/*
 * Passes key and payload straight to sellUseCase.pocketRequest with no extra logic.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.pocketRequestFlow(
    key: String,
    payload: JSONObject
) = sellUseCase.pocketRequest(key, payload)
