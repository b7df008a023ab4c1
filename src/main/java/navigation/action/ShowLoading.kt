/*
 * Loading state holding a nullable Int named as a string resource id.
 */
package navigation.action

data class ShowLoading(val loadingMessageStringRes: Int?) : LoadingState()
