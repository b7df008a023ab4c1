/*
 * A bottom sheet fragment whose view model is built from ContactsArgs, deserialized from the
 * navigation "args" JSON string. Once the view is set up, it collects the view model's state and
 * hands each supported action back to this sheet, which acts as that action's callback. It then
 * tracks a navigate event. PermissionResultListener relies on onEvent and on the same navigation
 * arguments.
 */
package com.syvidex.features.ralrotix.ui

import android.os.Bundle
import android.view.View
import app.ralrotix.databinding.BarengBaseBinding
import androidx.navigation.fragment.navArgs
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.ralrotix.event.PermissionNavigateEvent
import com.syvidex.features.ralrotix.presentation.callback.BarengShareCallback
import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.analytics.event.base.Event
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollect
import invite.action.FirstCallbackAction
import invite.action.BarengAction
import com.syvidex.features.ralrotix.model.ContactsArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InviteNoPermissionBottomSheet : NavBottomSheetFragment<BarengBaseBinding, InviteViewModel>(), BarengShareCallback {

    override val resourceId: Int = 2131558472

    /**
     * Activity-scoped through Koin, so fragments of the same activity share this instance.
     */
    val sharedViewModel: PermissionViewModel by activityViewModel()

    /**
     * The block runs only when the view model is first created, so the navigation arguments must
     * already be present by then; a malformed string fails here.
     */
    override val viewModel by viewModel<InviteViewModel> {
        val args: InviteNoPermissionBottomSheetArgs by navArgs()
        val ctx = with(GsonExt) { args.args.deserialize<ContactsArgs>() }
        parametersOf(ctx)
    }

    /**
     * Tracking goes through the view model; PermissionResultListener also reports its outcomes
     * through this method.
     */
    override fun onEvent(event: Event) = viewModel.trackEvent(event)

    override fun close() = dismiss()

    override fun brViewModel(): Int = 4

    override fun main(view: View, bundle: Bundle?) {
        // Collection follows the view lifecycle. Only BarengAction and FirstCallbackAction are
        // dispatched, and any other action is ignored.
        viewModel.state.safeCollect(viewLifecycleOwner) { state ->
            when (val action = state.action) {
                is BarengAction -> action.accept(this)
                is FirstCallbackAction -> action.accept(this)
            }
        }

        // This is tracked on every call to main, after the collector has been registered.
        onEvent(PermissionNavigateEvent)
    }
}
