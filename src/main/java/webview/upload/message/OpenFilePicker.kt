/*
 * Picker request: turns loading on, then passes itself so the callback can read the MIME types and
 * flags.
 */
package webview.upload.message

data class OpenFilePicker(
  val mimeTypes: List<String>,
  val isWebViewFilePicker: Boolean,
  val isOnlyTakePicture: Boolean = false
) : FileChooserEvent() {
  override fun dispatch(callback: PostMessageCallback) {
    callback.setLoading(true)
    callback.onOpenFilePicker(this)
  }
}
