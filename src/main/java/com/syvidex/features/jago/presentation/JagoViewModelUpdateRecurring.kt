/*
 * Passes key and payload to recurringUseCase.updateRecurring, adding no logic of its own.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.updateRecurringFlow(
    key: String,
    payload: JSONObject
) = recurringUseCase.updateRecurring(key, payload)
