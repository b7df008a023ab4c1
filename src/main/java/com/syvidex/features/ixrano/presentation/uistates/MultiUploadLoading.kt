/*
 * Parcelable state that only forwards its isShow flag to the delegate's loading indicator.
 */
package com.syvidex.features.ixrano.presentation.uistates

import com.syvidex.features.ixrano.ui.filepicker.delegate.NavFilePickerDelegate

import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiUploadLoading(val isShow: Boolean) : MultiUploadDocsUiState() {
    override fun dispatch(callback: NavFilePickerDelegate) {
        callback.setLoading(isShow)
    }
}
