package appinfo

import androidx.annotation.StringRes

/**
 * Title and message of the dialog that sends the user to the app's settings after a permanent
 * permission denial.
 */
data class DialogStrings(@StringRes val title: Int, @StringRes val message: Int)
