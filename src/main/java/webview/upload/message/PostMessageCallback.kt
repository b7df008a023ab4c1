/*
 * Receiver for file-chooser events, with every hook defaulting to a no-op. Subclasses override
 * only the events they care about.
 */
package webview.upload.message

abstract class PostMessageCallback {
  open fun setLoading(isLoading: Boolean) {}

  open fun onWebViewFailure(
    errorCode: Int?,
    postMessageId: String,
    uploadAction: String?,
    errorMessage: String?
  ) {
  }

  open fun onFileUploaded(postMessageId: String, fileUrl: String?) {}

  open fun onOpenFilePicker(openFilePicker: OpenFilePicker) {}
}
