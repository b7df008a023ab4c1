/*
 * Close event whose dispatch only turns the callback's loading state on.
 */
package webview.upload.message

object CloseWebView : FileChooserEvent() {
  override fun dispatch(callback: PostMessageCallback) {
    callback.setLoading(true)
  }
}
