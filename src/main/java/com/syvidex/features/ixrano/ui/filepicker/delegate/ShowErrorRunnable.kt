/*
 * Opens the multi-docs error bottom sheet through the delegate's navigation view model when run,
 * normally posted to the UI thread by showUploadError.
 */
package com.syvidex.features.ixrano.ui.filepicker.delegate

import com.syvidex.features.ixrano.presentation.model.ErrorMultiDocsModelView
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink

internal class ShowErrorRunnable(
    private val delegate: NavFilePickerUploadDocsDelegateImp,
    private val docType: String,
    private val title: String,
    private val description: String,
    private val errorCode: Int,
    private val actionIconRes: Int?,
) : Runnable {

    override fun run() {
        // Does nothing if the navigation provider is unset or yields null.
        delegate.navigationViewModelProvider?.invoke()?.apply {
            // Only the doc type, title, description, error code and icon vary; the method key,
            // empty string, nulls and empty list are fixed for every error.
            navigate(
                ErrorMultiDocsBottomSheetDeepLink(
                    resourceHelper = delegate.uploadDocsUseCase,
                    modelView = ErrorMultiDocsModelView(
                        docType,
                        title,
                        description,
                        "business_upload_docs_method",
                        "",
                        null,
                        null,
                        emptyList(),
                        errorCode,
                        actionIconRes
                    )
                )
            )
        }
    }
}
