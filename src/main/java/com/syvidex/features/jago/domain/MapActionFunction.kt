/*
 * Turns an error-response-to-view mapper into one that wraps its result in SendError, for null
 * responses too.
 */
package com.syvidex.features.jago.domain

import com.syvidex.datastore.network.model.ErrorResponse
import jago.model.JagoErrorModelView
import jago.model.SendError

internal fun mapActionFunction(
    getAction: (ErrorResponse?) -> JagoErrorModelView,
): (ErrorResponse?) -> SendError = { response ->
    SendError(getAction(response))
}
