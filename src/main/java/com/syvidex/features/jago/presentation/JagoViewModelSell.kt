/*
 * Hands key and payload to sellUseCase.sell and returns its result unchanged.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.sellFlow(
    key: String,
    payload: JSONObject
) = sellUseCase.sell(key, payload)
