/*
 * Hands key and payload to accountUseCase.enrollDevice and returns whatever it produces.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.enrollDeviceFlow(
    key: String,
    payload: JSONObject
) = accountUseCase.enrollDevice(key, payload)
