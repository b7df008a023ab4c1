/*
 * Failure state for a multi-document upload, parcelled by hand. writeToParcel fixes the field
 * order, and the CREATOR must read the fields back in that same order. dispatch turns the state
 * into a loading reset plus an error display on the delegate.
 */
package com.syvidex.features.ixrano.presentation.uistates

import com.syvidex.features.ixrano.ui.filepicker.delegate.NavFilePickerDelegate

import android.os.Parcel
import android.os.Parcelable

import com.syvidex.core.utils.extensions.CommonExt.orZero

data class MultiUploadFailed(
    val docType: String,
    val type: String,
    val message: String,
    val title: String,
    val description: String,
    val submitState: Int,
    val submitText: String,
    val imageResource: Int? = null
) : MultiUploadDocsUiState() {

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "MultiUploadFailed(" +
                "docType=$docType" +
                ",type=$type" +
                ",title=$title" +
                ",message=$message" +
                ",submitText=$submitText" +
                ",description=$description" +
                ",submitState=$submitState" +
                ",imageResource=${imageResource.orZero()}" +
                ")"
    }

    /**
     * The order is docType, type, message, title, description, submitState, submitText, then the
     * image marker. Reordering these writes breaks reading through MultiUploadFailedCreator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(docType)
            writeString(type)
            writeString(message)
            writeString(title)
            writeString(description)
            writeInt(submitState)
            writeString(submitText)
            // A present value is preceded by a 1 marker; a missing one is written as a single 0
            dest.writeInt(imageResource?.let {
                dest.writeInt(1)
                it
            } ?: 0)
        }
    }

    override fun dispatch(callback: NavFilePickerDelegate) {
        // Loading is cleared before the error is shown, so a failure always ends any loading state
        // set earlier.
        callback.setLoading(false)
        // Arguments go positionally in the constructor's order, except message comes before title.
        // Keep them aligned with showUploadError's parameter order.
        callback.showUploadError(
            docType, type, message, title, description, submitState, submitText, imageResource
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiUploadFailed> = MultiUploadFailedCreator()
    }
}
