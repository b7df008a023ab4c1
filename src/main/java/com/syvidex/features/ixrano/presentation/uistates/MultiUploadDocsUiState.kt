/*
 * Sealed parcelable base for multi-upload states; each subclass applies itself to a
 * NavFilePickerDelegate through dispatch.
 */
package com.syvidex.features.ixrano.presentation.uistates

import com.syvidex.features.ixrano.ui.filepicker.delegate.NavFilePickerDelegate

import android.os.Parcelable

sealed class MultiUploadDocsUiState : Parcelable {

    abstract fun dispatch(callback: NavFilePickerDelegate)

}
