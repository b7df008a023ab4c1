/*
 * Runs recurringUseCase.createRecurring and hands each emitted value to a JagoStateCollector bound
 * to this view model.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.createRecurringAndCollect(
    key: String,
    payload: JSONObject
) {
    // orderBuyUrl is passed as a function reference, not called here.
    recurringUseCase.createRecurring(key, payload, buyUseCase::orderBuyUrl)
        .collect(JagoStateCollector(this))
}
