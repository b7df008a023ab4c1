package securityprovider

import android.content.DialogInterface
import com.syvidex.core.tracker.TrackerHelper

/**
 * The error code of a failed provider install; cancelling its error dialog is reported.
 */
class SecurityProviderCancelListener(val errorCode: Int, private val trackerHelper: TrackerHelper) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        trackerHelper.trackError("[SecurityProvider] install error dialog cancelled | errorCode -> $errorCode")
    }
}
