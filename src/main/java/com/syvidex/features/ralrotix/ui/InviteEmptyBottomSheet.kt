/*
 * Shows a bottom sheet whose view model is built from ContactsArgs, decoded with Gson from the
 * JSON string in the navigation args. On start it collects view model state and records a
 * ListNavigateEvent with all counts at zero. A FirstCallbackAction in the state is handed this
 * sheet as its BarengCallback. After the sheet has been paused, the next resume dismisses it and
 * navigates to RalroTixInviteDeepLink with the same decoded args.
 */
package com.syvidex.features.ralrotix.ui

import android.os.Bundle
import android.view.View
import app.ralrotix.databinding.RalroTixHeaderBinding
import com.syvidex.features.ralrotix.model.ContactsArgs
import androidx.navigation.fragment.navArgs
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.ralrotix.R
import com.syvidex.features.ralrotix.deeplink.RalroTixInviteDeepLink
import com.syvidex.features.ralrotix.event.ListNavigateEvent
import com.syvidex.features.ralrotix.presentation.callback.BarengCallback
import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.event.base.Event
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import com.google.gson.reflect.TypeToken
import invite.action.FirstCallbackAction
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InviteEmptyBottomSheet : NavBottomSheetFragment<RalroTixHeaderBinding, InviteViewModel>(), BarengCallback {
    private val args: InviteEmptyBottomSheetArgs by navArgs()
    /**
     * The view model is created lazily on first access, so args.args must hold JSON that decodes
     * into ContactsArgs by then.
     */
    override val viewModel: InviteViewModel by viewModel {
        parametersOf(with(GsonExt) { args.args.deserialize(TypeToken.get(ContactsArgs::class.java)) })
    }

    /**
     * Set in onPause and never cleared, so every resume after the first pause takes the redirect
     * path.
     */
    private var paused = false

    // Data binding variable id of the view model
    override fun brViewModel() = 4

    override val resourceId = R.layout.fragment_invite_empty_bottom_sheet

    override fun close() = dismiss()

    override fun main(view: View, savedInstanceState: Bundle?) {
        // Collection starts before the zero-count event is tracked.
        observeViewModel()
        onEvent(
            ListNavigateEvent(invited = 0, joined = 0, total = 0)
        )
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onResume() {
        // Once the sheet has been paused, close it and open the invite deep link instead
        if (paused) {
            dismiss()
            navViewModel.navigate(
                RalroTixInviteDeepLink(
                    get(),
                    with(GsonExt) { args.args.deserialize(TypeToken.get(ContactsArgs::class.java)) }
                )
            )
        }
        super.onResume()
    }

    private fun observeViewModel() {
        with(LifecycleFlowHelper) {
            viewModel.state.safeCollect(viewLifecycleOwner) {
                // Only FirstCallbackAction is handled; any other action, or a null one, is
                // ignored.
                when (val action = it.action) {
                    is FirstCallbackAction -> action.accept(this@InviteEmptyBottomSheet)
                }
            }
        }
    }

    /**
     * Also serves as the BarengCallback event hook; every event goes to trackEvent.
     */
    override fun onEvent(event: Event) {
        viewModel.trackEvent(event)
    }
}
