/*
 * Passes key and payload to accountUseCase.getJagoStatus and returns its result untouched.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.getStatusFlow(
    key: String,
    payload: JSONObject
) = accountUseCase.getJagoStatus(key, payload)
