/*
 * Upload-finished event: turns loading off, then reports the message id and a possibly null file
 * URL.
 */
package webview.upload.message

data class FileUploaded(
  val postMessageId: String,
  val fileUrl: String?
) : FileChooserEvent() {
  override fun dispatch(callback: PostMessageCallback) {
    callback.setLoading(false)
    callback.onFileUploaded(postMessageId, fileUrl)
  }
}
