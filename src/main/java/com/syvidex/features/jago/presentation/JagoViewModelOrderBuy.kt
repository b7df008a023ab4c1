/*
 * Forwards key and payload to buyUseCase.orderBuy and returns its result unchanged.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.orderBuyFlow(
    key: String,
    payload: JSONObject
) = buyUseCase.orderBuy(key, payload)
