/*
 * Rebuilds AktaDocType from a parcel by consuming one int and returning a fresh no-argument
 * instance; newArray returns size nulls.
 */
package parcel.creators

import android.os.Parcel
import android.os.Parcelable
import com.syvidex.features.ixrano.model.AktaDocType

class AktaDocTypeCreator : Parcelable.Creator<AktaDocType> {

    override fun createFromParcel(parcel: Parcel): AktaDocType {
        // skip the int written for this type
        parcel.readInt()
        return AktaDocType()
    }

    override fun newArray(size: Int): Array<AktaDocType?> = arrayOfNulls(size)
}
