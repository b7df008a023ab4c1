package com.syvidex.features.ixrano.presentation.uistates

import android.os.Parcel
import android.os.Parcelable
import com.syvidex.features.ixrano.model.MultiUploadDocsType

// Reads back what MultiUploadFailed.writeToParcel writes (the image resource after a 1 marker).
class MultiUploadFailedCreator : Parcelable.Creator<MultiUploadFailed> {
    override fun createFromParcel(source: Parcel) = MultiUploadFailed(
        source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(),
        source.readString().orEmpty(), source.readString().orEmpty(), source.readInt(), source.readString().orEmpty(),
        if (source.readInt() != 0) source.readInt() else null
    )

    override fun newArray(size: Int) = arrayOfNulls<MultiUploadFailed>(size)
}

// Reads back what SingleImagePreviewUiState.writeToParcel writes.
class SingleImagePreviewUiStateCreator : Parcelable.Creator<SingleImagePreviewUiState> {
    override fun createFromParcel(source: Parcel) = SingleImagePreviewUiState(
        source.readParcelable(MultiUploadDocsType::class.java.classLoader),
        source.readInt(), source.readInt(), source.readInt(), source.readInt()
    )

    override fun newArray(size: Int) = arrayOfNulls<SingleImagePreviewUiState>(size)
}
