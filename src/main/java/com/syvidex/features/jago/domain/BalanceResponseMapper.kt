/*
 * Pairs any raw JSON response, null included, with the fixed key inside a SendResponse.
 */
package com.syvidex.features.jago.domain

import com.google.gson.JsonObject
import jago.model.SendResponse

internal class BalanceResponseMapper(
    private val key: String,
) : (JsonObject?) -> SendResponse {
    override fun invoke(response: JsonObject?): SendResponse = SendResponse(key to response)
}
