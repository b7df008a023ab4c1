/*
 * Failure event: turns loading off, then forwards the fields with errorCode first, unlike the
 * constructor's order. The action and code default to null.
 */
package webview.upload.message

data class WebViewFailure(
  val postMessageId: String,
  val uploadAction: String? = null,
  val errorCode: Int? = null,
  val errorMessage: String?
) : FileChooserEvent() {
  override fun dispatch(callback: PostMessageCallback) {
    callback.setLoading(false)
    callback.onWebViewFailure(errorCode, postMessageId, uploadAction, errorMessage)
  }
}
