/*
 * Singleton that passes a share callback to NoPermissionAction, which casts it to
 * InviteNoPermissionBottomSheet.
 */
package invite.action

import com.syvidex.features.ralrotix.presentation.callback.BarengShareCallback

object NoPermissionHandler : BarengAction by NoPermissionAction() {
    fun handle(callback: BarengShareCallback) {
        accept(callback)
    }
}
