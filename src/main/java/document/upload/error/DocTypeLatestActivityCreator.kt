/*
 * Rebuilds DocTypeLatestActivity values from a Parcel for Android's Parcelable machinery.
 */
package document.upload.error

import android.os.Parcel
import android.os.Parcelable
import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity

class DocTypeLatestActivityCreator : Parcelable.Creator<DocTypeLatestActivity> {
    override fun createFromParcel(parcel: Parcel): DocTypeLatestActivity {
        // Reads an Int and then a Long, so the writing side must write them in that same order or
        // the fields come back wrong.
        return DocTypeLatestActivity(
            parcel.readInt(),
            parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<DocTypeLatestActivity?> {
        return arrayOfNulls(size)
    }
}
