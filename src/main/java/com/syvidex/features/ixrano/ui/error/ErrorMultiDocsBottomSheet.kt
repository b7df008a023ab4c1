package com.syvidex.features.ixrano.ui.error

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.navigation.fragment.navArgs
import com.syvidex.core.utils.Event
import com.syvidex.features.ixrano.presentation.viewmodel.MultiDocsErrorStateViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.route.utils.extensions.NavigationExt
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import app.ixrano.binding.ErrorStateBaseBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

/**
 * Bottom sheet that shows an upload error built from its nav arguments and reports the user's
 * chosen action back to the previous screen.
 */
class ErrorMultiDocsBottomSheet : NavBottomSheetFragment<ErrorStateBaseBinding, MultiDocsErrorStateViewModel>() {

    private val navArgs: ErrorMultiDocsBottomSheetArgs by navArgs()

    /**
     * The view model is built from the same parsed arguments that are bound into the layout, so
     * both see one set of values.
     */
    override val viewModel: MultiDocsErrorStateViewModel by viewModel { parametersOf(navArgs) }

    @LayoutRes
    override val resourceId: Int = 2131558463

    override fun brViewModel(): Int = 4

    override fun main(view: View, bundle: Bundle?) {
        (binding as ErrorStateBaseBinding?)?.apply {

            // Passing Navigation Component's Argument data using Safe Args.
            setVariable(1, navArgs)
        }

        // Subscribe Dismissal's ViewModel Listener.
        viewModel.dismissEvents.observe(viewLifecycleOwner) { event: Event<Unit> ->
            event.consume("")?.let { dismiss() }
        }

        // Subscribe BottomSheet available Action Events from ViewModel Listener.
        // Cater BottomSheets's Events using LifecycleFlowHelper.
        LifecycleFlowHelper.safeCollectOnce(viewModel.actionEvents, this@ErrorMultiDocsBottomSheet) { action: Int ->
            // Hand the selected file name back to the previous screen, tagged with the chosen action.
            when (action) {
                // Both actions return the same file name; only the result key differs, so the
                // previous screen can tell which action was chosen.
                1 -> {
                    with(NavigationExt) { findSafeNavController() }?.previousBackStackEntry?.savedStateHandle
                        ?.set("fileName", navArgs.fileName)
                }
                2 -> {
                    with(NavigationExt) { findSafeNavController() }?.previousBackStackEntry?.savedStateHandle
                        ?.set("rePick", navArgs.fileName)
                }
            }

            /** Perform Dismissal behaviour. */
            dismiss()
        }
    }

    /**
     * A pending feature link is retried and the sheet dismissed only when one is set; with none
     * set, a theme change leaves the sheet open.
     */
    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        /**
         * When the theme changes, retry the pending feature link and dismiss the dialog.
         */
        if (navViewModel.featureLink != null) {
            navViewModel.retryNavigation()
            dismiss()
        }
    }
}
