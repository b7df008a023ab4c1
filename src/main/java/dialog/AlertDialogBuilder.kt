package dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.syvidex.bibitid.R

/**
 * The dialog shown after a permanent permission denial: it opens the app's settings page, where
 * the permission can still be granted.
 */
class AlertDialogBuilder(private val activity: Activity) : AlertDialog.Builder(activity) {
    init {
        setTitle(R.string.permission_setting_title)
        setMessage(R.string.permission_setting_message)
    }

    fun setupDefaults() {
        setCancelable(false)
    }

    fun setupButtons() {
        setPositiveButton(R.string.permission_setting_open) { _, _ ->
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
        setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
    }
}
