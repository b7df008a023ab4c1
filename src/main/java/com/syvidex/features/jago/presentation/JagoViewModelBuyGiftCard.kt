/*
 * Passes key and payload straight to buyUseCase.buyGiftCard and returns its result unchanged.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.buyGiftCardFlow(
    key: String,
    payload: JSONObject
) = buyUseCase.buyGiftCard(key, payload)
