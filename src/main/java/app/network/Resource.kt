package app.network

import com.syvidex.datastore.network.model.ErrorResponse

/**
 * Status holds SUCCESS (0) or ERROR (-1); data is always null from both factories.
 */
data class Resource(
    val status: Int,
    val data: Any?,
    val error: ErrorResponse?,
    val message: String? = "",
) {
    companion object {
        const val SUCCESS = 0
        const val ERROR = -1

        fun success() = Resource(SUCCESS, null, null)

        fun error(response: ErrorResponse?) = Resource(ERROR, null, response)
    }
}
