/*
 * Rebuilds SkdDocType from a parcel by consuming one int and returning a fresh no-argument
 * instance; newArray returns size nulls.
 */
package parcel.creators

import android.os.Parcel
import android.os.Parcelable
import com.syvidex.features.ixrano.model.SkdDocType

class SkdDocTypeCreator : Parcelable.Creator<SkdDocType> {

    override fun createFromParcel(parcel: Parcel): SkdDocType {
        // skip the int written for this type
        parcel.readInt()
        return SkdDocType()
    }

    override fun newArray(size: Int): Array<SkdDocType?> = arrayOfNulls(size)
}
