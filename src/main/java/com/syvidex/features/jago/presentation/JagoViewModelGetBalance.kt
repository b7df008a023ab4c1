/*
 * Forwards key and payload to accountUseCase.getBalance, returning its result without changes.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.getBalanceFlow(
    key: String,
    payload: JSONObject
) = accountUseCase.getBalance(key, payload)
