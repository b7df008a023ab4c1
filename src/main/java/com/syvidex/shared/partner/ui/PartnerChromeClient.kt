/*
 * Web chrome client for the partner fragment's WebView. File-chooser requests go to the fragment's
 * shared view model. Fullscreen custom views are attached directly to the activity's decor view
 * and removed again when hidden. Camera and microphone requests are stored on the fragment and
 * then settled through the permission flow.
 */
package com.syvidex.shared.partner.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.net.Uri
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithActivity

/**
 * A helper class to create chrome client in partner's WebView.
 * @see PartnerFragment
 */
class PartnerChromeClient(val fragment: PartnerFragment) : WebChromeClient() {

    /**
     * Stays non-null only while a custom view is attached. The show and hide methods use it to
     * decide what to do.
     */
    var customView: View? = null
    var customViewCallback: CustomViewCallback? = null

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        params: FileChooserParams?
    ): Boolean {
        fragment.sharedViewModel.onShowFileChooser(
            filePathCallback,
            params
        )
        // Returning true tells the WebView the app is handling the chooser, so the view model now
        // owns filePathCallback and must eventually invoke it.
        return true
    }

    override fun onHideCustomView() {
        customView?.let {
            val decorView: ViewGroup? =
                fragment.getSafeActivity()?.window?.decorView as? ViewGroup
            decorView?.removeView(customView)
            customView = null
            // The callback is notified only after the view has been detached. It is then cleared
            // so a second hide call does nothing.
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // If a view is already showing, this call only hides it and returns. The newly offered
        // view is never attached.
        customView?.let {
            onHideCustomView()
            return
        }

        this.customView = view
        this.customViewCallback = callback

        val decorView: ViewGroup? =
            fragment.getSafeActivity()?.window?.decorView as? ViewGroup
        decorView?.addView(customView)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        fragment.apply {
            // When the fragment is not attached, the request is left unanswered here.
            if (!isAdded || isDetached) return

            // The request is stored so that PermissionGrantRunnable can later grant or deny it.
            pendingPermissionRequest = request
            safeBuildWithActivity(PartnerFragmentPermissionRequestCallback(fragment))
        }
    }
}
