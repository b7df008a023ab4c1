/*
 * Effect wrapping a possibly null ErrorResponse, compared by value as a data class.
 */
package app.effect

import com.syvidex.datastore.network.model.ErrorResponse

data class SendError(val error: ErrorResponse?) : Effect()
