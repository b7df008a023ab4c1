package com.syvidex.features.cyritra.presentation.webview

import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import webview.upload.message.OpenFilePicker
import kotlinx.coroutines.flow.first

/**
 * Bridges WebView chrome events to the host: console errors go to the tracker, full-screen custom
 * views to onShowCustomView, file chooser requests to the view model.
 */
internal class BibitWebChromeClient(
    private val trackerHelper: TrackerHelper,
    private val fileChooserViewModel: FileChooserViewModel,
    private val onShowCustomView: (Boolean, View) -> Unit,
) : WebChromeClient() {

    // Custom view currently shown and the callback to notify when it is hidden
    private var customView: View? = null
    /**
     * Non-null only between a show and the matching hide; a second show is refused while it is
     * set.
     */
    private var customViewCallback: CustomViewCallback? = null

    /**
     * Handles console messages from WebView.
     * Reports error level messages to the tracker.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Only ERROR level messages are reported; a null message never matches, so the string
        // below never reads a null.
        if (ConsoleMessage.MessageLevel.ERROR == consoleMessage?.messageLevel()) {
            (
                "[WebView] On Console Error -> " +
                    "MESSAGE ${consoleMessage.message()} | " +
                    "LINE NUMBER ${consoleMessage.lineNumber()} | " +
                    "SOURCE ID ${consoleMessage.sourceId()} | " +
                    "MESSAGE LEVEL ${consoleMessage.messageLevel()?.name}"
                ).apply {
                trackerHelper.trackError(this)
            }
        }
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * Called when a custom view is to be shown.
     * A second request while one is already shown is dismissed immediately.
     */
    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        if (customView != null) {
            // Release the new request at once so the page is not left waiting on a view that is
            // never shown.
            callback.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        onShowCustomView.invoke(true, view)
    }

    /**
     * Called when the custom view is to be hidden.
     */
    override fun onHideCustomView() {
        super.onHideCustomView()
        customView?.let { view ->
            onShowCustomView.invoke(false, view)
            // The host is told first, then the WebView is notified; the callback is kept, but
            // customView is cleared so a repeated hide does nothing.
            customViewCallback?.onCustomViewHidden()
            customView = null
        }
    }

    /**
     * Called when the page requests a file chooser.
     * Hands the request to the file chooser view model and keeps the callback.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // The work runs asynchronously, so true is returned before the picker decision is made.
        fileChooserViewModel.viewModelScope.launch {
            val isThirdPartyModalOpened = fileChooserViewModel.isThirdPartyModalOpened().first() == true

            if (isThirdPartyModalOpened) {
                fileChooserViewModel.onShowFileChooser(filePathCallback, fileChooserParams)
            } else {
                // Any earlier pending callback is answered with null first, because WebView
                // expects every file chooser callback to be answered once.
                fileChooserViewModel.filePathCallback?.onReceiveValue(null)
                fileChooserViewModel.filePathCallback = filePathCallback

                // If acceptedMimeTypes is null no picker event is emitted, and the stored callback
                // stays pending until a later request replaces it.
                fileChooserViewModel.acceptedMimeTypes?.let { acceptedMimeTypes ->
                    fileChooserViewModel.emitSafely(
                        fileChooserViewModel.fileChooserEvents,
                        OpenFilePicker(
                            mimeTypes = acceptedMimeTypes,
                            isWebViewFilePicker = true,
                            isOnlyTakePicture = fileChooserViewModel.captureEnabled,
                        ),
                    )
                }
            }
        }
        // Returning true tells WebView this client owns filePathCallback and will answer it.
        return true
    }
}
