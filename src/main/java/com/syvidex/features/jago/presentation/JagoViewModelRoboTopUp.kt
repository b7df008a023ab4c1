/*
 * Forwards key and payload to buyUseCase.roboTopUp and returns its result as is.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.roboTopUpFlow(
    key: String,
    payload: JSONObject
) = buyUseCase.roboTopUp(key, payload)
