/*
 * Effect pairing an id with an optional untyped payload, compared by value.
 */
package app.effect

data class SendData(val id: String, val data: Any? = null) : Effect()
