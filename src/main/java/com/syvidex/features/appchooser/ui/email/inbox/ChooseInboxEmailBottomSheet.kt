package com.syvidex.features.appchooser.ui.email.inbox

import android.content.ActivityNotFoundException
import com.syvidex.features.appchooser.domain.MailAppResolver
import com.syvidex.features.appchooser.ui.appchooser.AppChooserBottomSheet
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import com.syvidex.shared.uikit.utils.extensions.FragmentExt
import kotlin.reflect.p_2

internal class ChooseInboxEmailBottomSheet : AppChooserBottomSheet() {
    private val _title by lazy {
        FragmentActivityExt.safeGetString(
            this,
            R.string.inbox_email_bottom_sheet_title
        ) ?: ""
    }
    override fun getTitle() = _title

    private val _appList by lazy {
        (p_2.h(this).b(null, MailAppResolver::class, null) as MailAppResolver).getMailApps()
    }
    override fun getItems() = _appList

    override fun onSelectItem(
        packageId: String,
        name: String
    ): Boolean {
        return try {
            // If there's no context or the package has no launch intent, nothing starts, yet the
            // sheet still closes and true is returned.
            FragmentActivityExt.safeGetContext(this)?.packageManager?.getLaunchIntentForPackage(packageId)?.let { startActivity(it) }
            dismissAllowingStateLoss()
            true
        } catch (e: ActivityNotFoundException) {
            FragmentExt.showToast(
                this,
                FragmentActivityExt.safeGetString(
                    this,
                    R.string.chooser_app_not_found_msg,
                    name
                ) ?: ""
            )
            getTrackerHelper().trackError("[AppChooser]", e)
            false
        } catch (e: Exception) {
            getTrackerHelper().trackError("[AppChooser]", e)
            false
        }
    }
}
