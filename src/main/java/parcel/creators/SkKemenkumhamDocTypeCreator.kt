/*
 * Rebuilds SkKemenkumhamDocType from a parcel by consuming one int, which keeps later reads
 * aligned, and returning a fresh no-argument instance; newArray returns size nulls.
 */
package parcel.creators

import android.os.Parcel
import android.os.Parcelable
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType

class SkKemenkumhamDocTypeCreator : Parcelable.Creator<SkKemenkumhamDocType> {

    override fun createFromParcel(parcel: Parcel): SkKemenkumhamDocType {
        // skip the int written for this type
        parcel.readInt()
        return SkKemenkumhamDocType()
    }

    override fun newArray(size: Int): Array<SkKemenkumhamDocType?> = arrayOfNulls(size)
}
