/*
 * Rebuilds NibDocType from a parcel by consuming one int and returning a fresh no-argument
 * instance; newArray returns size nulls.
 */
package parcel.creators

import android.os.Parcel
import android.os.Parcelable
import com.syvidex.features.ixrano.model.NibDocType

class NibDocTypeCreator : Parcelable.Creator<NibDocType> {

    override fun createFromParcel(parcel: Parcel): NibDocType {
        // skip the int written for this type
        parcel.readInt()
        return NibDocType()
    }

    override fun newArray(size: Int): Array<NibDocType?> = arrayOfNulls(size)
}
