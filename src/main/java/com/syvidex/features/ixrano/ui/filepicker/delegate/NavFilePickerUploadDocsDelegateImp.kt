/*
 * Wires the file-picker upload flow to an activity and its view models, and turns upload outcomes
 * into UI. Setup stores the providers and, when an activity is available, collects the multi-docs
 * view model's events and states and the chooser's modal events against that activity. Errors are
 * shown through ShowErrorRunnable on the UI thread. Successful uploads are returned as JSON
 * through sendData, keyed by the post message id.
 */
package com.syvidex.features.ixrano.ui.filepicker.delegate

import android.net.Uri
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import chooser.handleEvent
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState
import picker.DocPickerRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.syvidex.shared.resource.ResourceHelper

/**
 * Holds the callbacks and providers the file-picker flow needs. Nothing here works until
 * setupNavFilePickerIxraNoDelegate has filled the providers, because every call goes
 * through a nullable provider and does nothing while it is unset.
 */
internal class NavFilePickerUploadDocsDelegateImp : KoinComponent, NavFilePickerDelegate {

    /**
     * Receives upload results from success: a JsonObject for the single-upload id and a
     * one-element JsonArray for the multiple-upload id.
     */
    var sendData: ((postMessageId: String, data: Any) -> Unit)? = null

    var navActivityProvider: (() -> NavActivity?)? = null

    var navigationViewModelProvider: (() -> NavigationViewModel?)? = null

    /**
     * Injected through Koin on first access; MultiDocsFilePickerHandler uses it to validate file
     * extensions.
     */
    val imageRepository: ImageExtensionUseCase by inject()

    var fileChooserMultiDocsViewModelProvider: (() -> FileChooserMultiDocsViewModel)? = null

    var fileChooserViewModelProvider: (() -> FileChooserViewModel)? = null

    /**
     * Injected ResourceHelper that ShowErrorRunnable passes to the error bottom sheet deep link.
     */
    val uploadDocsUseCase: ResourceHelper by inject()

    /**
     * Created on first use and bound to this delegate, so every uiEvents emission is handled by
     * the same callbacks instance.
     */
    val multiFilesChooserCallback: FilePickerDelegateCallbacks by lazy {
        FilePickerDelegateCallbacks(this)
    }

    fun setupNavFilePickerIxraNoDelegate(
        navActivity: () -> NavActivity?,
        navigationViewModel: () -> NavigationViewModel?,
        fileChooserMultiDocsViewModel: () -> FileChooserMultiDocsViewModel,
        fileChooserViewModel: () -> FileChooserViewModel,
        sendData: (postMessageId: String, data: Any) -> Unit
    ) {
        // The providers are stored before any collection starts, so events dispatched back into
        // this delegate already find them set. They stay stored even when no activity is
        // available.
        navActivityProvider = navActivity

        navigationViewModelProvider = navigationViewModel

        fileChooserMultiDocsViewModelProvider = fileChooserMultiDocsViewModel

        fileChooserViewModelProvider = fileChooserViewModel

        this.sendData = sendData

        // When the activity provider returns null, no flow is collected and events from the view
        // models go unhandled.
        navActivity()?.apply {

            fileChooserMultiDocsViewModel().let {
                LifecycleFlowHelper.safeCollectOnce(it.uiEvents, this) { uiState ->
                    uiState.handleEvent(multiFilesChooserCallback)
                }
                // Each emitted state must be a MultiUploadDocsUiState, or the cast throws; the
                // state dispatches itself back into this delegate.
                LifecycleFlowHelper.safeCollectOnce(it.uiState, this) { multiUploadDocsUiState ->
                    (multiUploadDocsUiState as MultiUploadDocsUiState).dispatch(this@NavFilePickerUploadDocsDelegateImp)
                }
                // Modal events come from the single-file chooser view model but open the picker on
                // the multi-docs view model; each one must be a DocPickerRequest.
                LifecycleFlowHelper.safeCollectOnce(fileChooserViewModel().modalEvents, this) { multiFileDocs ->
                    it.openFilePicker(multiFileDocs as DocPickerRequest)
                }
            }

        }
    }

    /**
     * Both showing and hiding the loading alert go through the navigation view model, so it is a
     * no-op until that provider is set.
     */
    override fun setLoading(isLoading: Boolean) {
        navigationViewModelProvider?.invoke()
            ?.showAlert(isLoading)
    }

    override fun showUploadError(
        docType: String,
        errorType: String,
        message: String,
        title: String,
        description: String,
        errorCode: Int,
        submitText: String,
        actionIconRes: Int?
    ) {
        // Only the doc type, title, description, code and icon reach the runnable; navigation is
        // posted to the UI thread.
        navActivityProvider?.invoke()?.runOnUiThread(
            ShowErrorRunnable(
                delegate = this,
                docType = docType,
                title = title,
                description = description,
                errorCode = errorCode,
                actionIconRes = actionIconRes
            )
        )
    }

    /** The picker's dialog about [docType] (too many files): the error sheet with the [icon]. */
    fun showDocInfo(docType: String, title: String, description: String, icon: Int?) =
        showUploadError(docType, "", "", title, description, 0, "", icon)

    override fun success(
        postMessageId: String,
        awsS3Type: String,
        fileName: String,
        awsFileUrl: String,
        awsSignedUrl: String
    ) {
        navActivityProvider?.invoke()?.runOnUiThread {
            val jsonObject by lazy {
                JsonObject().apply {
                    // The name comes from the URL's last path segment, so a URL whose path ends in
                    // /docs/report.pdf gives report.pdf; fileName is used only when there is no
                    // segment.
                    addProperty(
                        "file_name",
                        Uri.parse(awsFileUrl).lastPathSegment ?: fileName
                    )
                    addProperty("file_url", awsFileUrl)
                    addProperty("signed_url", awsSignedUrl)
                }
            }
            // Any other post message id sends nothing, and the lazy object is then never built.
            when (postMessageId) {
                "openFilePickerUploadSingle" -> sendData?.invoke(
                    postMessageId,
                    jsonObject
                )

                "openFilePickerUploadMultiple" -> sendData?.invoke(
                    postMessageId,
                    JsonArray().apply { add(jsonObject) }
                )
            }
        }
        // Called on the caller's thread straight after posting, so the alert may be cleared before
        // the posted block runs, even when no activity exists.
        setLoading(false)
    }

}
