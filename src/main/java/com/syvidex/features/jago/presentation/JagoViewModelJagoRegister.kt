/*
 * Delegates registration to accountUseCase.jagoRegister with the given key and payload, adding
 * nothing.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.jagoRegisterFlow(
    key: String,
    payload: JSONObject
) = accountUseCase.jagoRegister(key, payload)
