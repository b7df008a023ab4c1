// Stands in for the liveness SDK's last-result holder (LivenessResult, R8 name p_2; not served): the error code and
// the exception of the SDK's last refusal or failure, which the app reports with a failed detection, and a passed
// detection's liveness id and capture.
package app.liveness

import android.graphics.Bitmap

object p_2 {
    @JvmStatic private var errorCode: String? = null
    /** The exception behind the last failure. */
    @JvmField var d: Throwable? = null
    @JvmStatic var livenessId: String? = null
    @JvmStatic var bitmap: Bitmap? = null

    /** The last error code. */
    @JvmStatic fun c(): String? = errorCode

    @JvmStatic
    fun fail(code: String, error: Throwable?) {
        errorCode = code
        d = error
    }
}
