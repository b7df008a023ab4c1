/*
 * Requests the contacts permission from a no-permission bottom sheet, then dispatches
 * SecondCallbackAction to the sheet's view model. The cast means any other callback type throws
 * ClassCastException.
 */
package invite.action

import com.syvidex.core.permission.ContactsPermission
import com.syvidex.features.ralrotix.R
import com.syvidex.features.ralrotix.presentation.callback.BarengCallback
import com.syvidex.features.ralrotix.ui.InviteNoPermissionBottomSheet
import com.syvidex.features.ralrotix.ui.PermissionResultListener
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt

class NoPermissionAction : BarengAction {
    override fun accept(callback: BarengCallback) {
        val sheet = callback as InviteNoPermissionBottomSheet

        // Request code 13 goes with the request. A null localized notice becomes an empty string,
        // and the result listener is bound to this sheet.
        sheet.sharedViewModel.requestPermission(
            ContactsPermission,
            13,
            with(FragmentActivityExt) { sheet.safeGetString(R.string.bibit_bareng_msg_permission_notice) } ?: "",
            PermissionResultListener(sheet),
        )

        // Dispatched right after the request, without waiting for the permission result.
        sheet.viewModel.dispatch(SecondCallbackAction)
    }
}
