package app.network

import com.syvidex.datastore.network.model.ErrorResponse

/**
 * Status holds SUCCESS or ERROR; data is always null from both factories.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val error: ErrorResponse? = null,
    val message: String? = "",
) {
    enum class Status { SUCCESS, ERROR }

    companion object {
        fun success() = Resource<Nothing>(Status.SUCCESS, null, null)

        fun error(response: ErrorResponse?) = Resource<Nothing>(Status.ERROR, null, response)
    }
}
