package appinfo

/**
 * Answers a bridge call: [data] goes back to the page under the call's [id].
 */
interface MethodConnection {
    fun sendResult(data: Any?, id: String)
}
