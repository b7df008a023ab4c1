/*
 * Rebuilds SiupDocType from a parcel by consuming one int and returning a fresh no-argument
 * instance; newArray returns size nulls.
 */
package parcel.creators

import android.os.Parcel
import android.os.Parcelable
import com.syvidex.features.ixrano.model.SiupDocType

class SiupDocTypeCreator : Parcelable.Creator<SiupDocType> {

    override fun createFromParcel(parcel: Parcel): SiupDocType {
        // skip the int written for this type
        parcel.readInt()
        return SiupDocType()
    }

    override fun newArray(size: Int): Array<SiupDocType?> = arrayOfNulls(size)
}
