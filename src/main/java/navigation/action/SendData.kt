/*
 * Navigation action pairing a string id with an untyped, nullable data payload.
 */
package navigation.action

data class SendData(val id: String, val data: Any?) : NavigationAction()
