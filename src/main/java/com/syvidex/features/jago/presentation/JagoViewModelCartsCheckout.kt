/*
 * Forwards key and payload to buyUseCase.cartsCheckout, adding no logic of its own.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.cartsCheckoutFlow(
    key: String,
    payload: JSONObject
) = buyUseCase.cartsCheckout(key, payload)
