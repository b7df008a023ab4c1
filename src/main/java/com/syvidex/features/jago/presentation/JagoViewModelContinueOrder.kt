/*
 * Delegates to buyUseCase.continueOrder with the same key and payload and returns its result as
 * is.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.continueOrderFlow(
    key: String,
    payload: JSONObject
) = buyUseCase.continueOrder(key, payload)
