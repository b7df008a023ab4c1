/*
 * Rebuilds NpwpDocType from a parcel by consuming one int and returning a fresh no-argument
 * instance; newArray returns size nulls.
 */
package parcel.creators

import android.os.Parcel
import android.os.Parcelable
import com.syvidex.features.ixrano.model.NpwpDocType

class NpwpDocTypeCreator : Parcelable.Creator<NpwpDocType> {

    override fun createFromParcel(parcel: Parcel): NpwpDocType {
        // skip the int written for this type
        parcel.readInt()
        return NpwpDocType()
    }

    override fun newArray(size: Int): Array<NpwpDocType?> = arrayOfNulls(size)
}
