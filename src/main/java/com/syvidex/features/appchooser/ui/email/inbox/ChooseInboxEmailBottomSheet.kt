/*
 * Shows a bottom sheet of mail apps and opens the launcher activity of the one picked, with no
 * email content attached. The title and the resolver-backed item list are built lazily.
 * onSelectItem returns true after dismissing the sheet, or false after tracking an error.
 */
package com.syvidex.features.appchooser.ui.email.inbox

import android.content.ActivityNotFoundException
import com.syvidex.features.appchooser.domain.MailAppResolver
import com.syvidex.features.appchooser.ui.appchooser.AppChooserBottomSheet
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import com.syvidex.shared.uikit.utils.extensions.FragmentExt
import com.syvidex.features.appchooser.model.AppChooserItem
import org.koin.android.ext.android.get

internal class ChooseInboxEmailBottomSheet : AppChooserBottomSheet() {
    override val title: String by lazy {
        with(FragmentActivityExt) { safeGetString(R.string.inbox_email_bottom_sheet_title) } ?: ""
    }

    override val items: List<AppChooserItem> by lazy {
        get<MailAppResolver>().getMailApps()
    }

    override fun onSelectItem(
        packageId: String,
        name: String
    ): Boolean {
        return try {
            // If the context, package manager or launch intent is null, the chain stops quietly:
            // nothing starts, yet the sheet still dismisses and the method returns true.
            with(FragmentActivityExt) { getSafeContext() }?.packageManager?.getLaunchIntentForPackage(packageId)?.let { startActivity(it) }
            dismissAllowingStateLoss()
            true
        } catch (e: ActivityNotFoundException) {
            // A missing activity shows a toast naming the app, and the sheet stays open.
            with(FragmentExt) { showToast(
                with(FragmentActivityExt) { safeGetString(
                    R.string.chooser_app_not_found_msg,
                    name
                ) } ?: ""
            ) }
            trackerHelper.trackError("[AppChooser]", e)
            false
        } catch (e: Exception) {
            trackerHelper.trackError("[AppChooser]", e)
            false
        }
    }
}
