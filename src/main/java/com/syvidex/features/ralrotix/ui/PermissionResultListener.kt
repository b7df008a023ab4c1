/*
 * Handles a permission outcome for InviteNoPermissionBottomSheet. On launchCapture it dismisses
 * the sheet, tracks a positive PermissionActionEvent and navigates to the invite deep link. On
 * resetCallback it only tracks a negative event.
 */
package com.syvidex.features.ralrotix.ui

import androidx.navigation.fragment.navArgs
import com.syvidex.core.permission.PermissionCallbacks
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.ralrotix.deeplink.RalroTixInviteDeepLink
import com.syvidex.features.ralrotix.event.PermissionActionEvent
import com.syvidex.features.ralrotix.model.ContactsArgs
import org.koin.android.ext.android.get
import com.syvidex.shared.resource.ResourceHelper

class PermissionResultListener(private val sheet: InviteNoPermissionBottomSheet) : PermissionCallbacks {

    override fun launchCapture() {
        sheet.dismiss()
        sheet.onEvent(PermissionActionEvent(true))
        // The deep link gets the ContactsArgs re-read from the sheet's navigation arguments, which
        // are the same ones its view model was built from.
        sheet.navViewModel.navigate(
            RalroTixInviteDeepLink(
                sheet.get<ResourceHelper>(),
                with(GsonExt) { sheet.navArgs<InviteNoPermissionBottomSheetArgs>().value.args.deserialize<ContactsArgs>() },
            )
        )
    }

    override fun resetCallback() {
        sheet.onEvent(PermissionActionEvent(false))
    }
}
