/*
 * Hands key and payload to stampDutyUseCase.payStampDuty, returning whatever it produces.
 */
package com.syvidex.features.jago.presentation

import org.json.JSONObject

internal suspend fun JagoViewModel.payStampDutyFlow(
    key: String,
    payload: JSONObject
) = stampDutyUseCase.payStampDuty(key, payload)
