package webview.upload.message

/**
 * An event of the web file chooser, handed to the screen's PostMessageCallback.
 */
abstract class FileChooserEvent {
  abstract fun dispatch(callback: PostMessageCallback)
}
