/*
 * Delegates to recurringUseCase.reactivateRecurring with the same key and payload, returning its
 * result.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.reactivateRecurringFlow(
    key: String,
    payload: JSONObject
) = recurringUseCase.reactivateRecurring(key, payload)
