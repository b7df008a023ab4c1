/*
 * Rebuilds a SuspiciousAppInfo from a Parcel by reading a PackageInfo and then a string, and
 * allocates null-filled arrays for parcelable arrays.
 */
package app.security2

import android.content.pm.PackageInfo
import android.os.Parcel
import android.os.Parcelable
import com.aheaditec.talsec_security.security.api.SuspiciousAppInfo

class SuspiciousAppInfoCreator : Parcelable.Creator<SuspiciousAppInfo?> {
    /**
     * The reads must follow the order in which the parcel was written, or the fields come back
     * wrong.
     */
    override fun createFromParcel(`in`: Parcel): SuspiciousAppInfo {
        return SuspiciousAppInfo(
            `in`.readParcelable<PackageInfo>(SuspiciousAppInfo::class.java.classLoader),
            `in`.readString()
        )
    }

    override fun newArray(size: Int): Array<SuspiciousAppInfo?> {
        return arrayOfNulls(size)
    }
}
