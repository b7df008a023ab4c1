/*
 * Parcelable preview configuration with hand-written value equality. writeToParcel, equals and
 * hashCode all cover the same five fields, so add any new field to all three and to the CREATOR.
 */
package com.syvidex.features.ixrano.presentation.uistates


import android.os.Parcel
import android.os.Parcelable

import com.syvidex.features.ixrano.model.MultiUploadDocsType

class SingleImagePreviewUiState(
    val docType: MultiUploadDocsType?,
    val titleRes: Int,
    val subtitleRes: Int,
    val descriptionsRes: Int = 0,
    val descriptionsIconRes: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "SingleImagePreviewUiState(" +
                "docType=$docType" +
                ", titleRes=$titleRes" +
                ", subtitleRes=$subtitleRes" +
                ", descriptionsRes=$descriptionsRes" +
                ", descriptionsIconRes=$descriptionsIconRes" +
                ")"
    }

    /**
     * Fields are written in constructor order. The CREATOR must read them back identically, and
     * docType may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeParcelable(docType, flags)
            writeInt(titleRes)
            writeInt(subtitleRes)
            writeInt(descriptionsRes)
            writeInt(descriptionsIconRes)
        }
    }

    /**
     * Equality compares every field, as a data class would. Two states with the same docType and
     * resource ids are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleImagePreviewUiState) return false
        if (other.docType != docType) return false
        if (other.titleRes != titleRes) return false
        if (other.subtitleRes != subtitleRes) return false
        if (other.descriptionsRes != descriptionsRes) return false
        if (other.descriptionsIconRes != descriptionsIconRes) return false
        return true
    }

    /**
     * A null docType contributes 0. For example, null, 1, 2, 0, 0 gives 0, then 1, then 33, then
     * 1023, then 31713.
     */
    override fun hashCode(): Int {
        var result = docType?.hashCode() ?: 0
        result = 31 * result + titleRes
        result = 31 * result + subtitleRes
        result = 31 * result + descriptionsRes
        result = 31 * result + descriptionsIconRes
        return result
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SingleImagePreviewUiState> = SingleImagePreviewUiStateCreator()
    }
}
