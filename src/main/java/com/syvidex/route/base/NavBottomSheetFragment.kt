/*
 * Base bottom sheet that shares its host activity's navigation view model and keeps a soft
 * reference to the host when the host is a NavigationDestination. Once the view is created, it
 * logs a screen view named after the host's current navigation destination label. It resets Sentry
 * when the view is destroyed. On a theme change it relaunches the last feature link and dismisses
 * itself in the relaunch callback.
 */
package com.syvidex.route.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.route.navigation.NavigationDestination
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.uikit.base.BaseBottomSheetFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import java.lang.ref.SoftReference

abstract class NavBottomSheetFragment<T : ViewDataBinding, VM : ViewModel> : BaseBottomSheetFragment<T, VM>() {
    /**
     * Activity-scoped, so this is the same instance the host activity and other sheets in it use.
     */
    val navViewModel: NavigationViewModel by activityViewModel()
    val analyticsHelper by inject<AnalyticsHelper>()

    /**
     * Null when the context is not a NavigationDestination or after onDetach; the garbage
     * collector may also clear it, which skips screen logging.
     */
    private var hostRef: SoftReference<NavigationDestination>? = null
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        val destination = context as? NavigationDestination ?: return
        hostRef = SoftReference(destination)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty label logs nothing; a label such as "Portfolio" is logged as
        // "Portfolio".
        hostRef?.get()?.let { nav ->
            (nav as BibitActivity).navController.value?.currentDestination?.label
                ?.takeUnless(CharSequence::isEmpty)
                ?.toString()
                ?.let { destinationName ->
                    analyticsHelper.logScreen(destinationName)
                }
        }
    }

    override fun onDestroyView() {
        analyticsHelper.resetSentry()
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
        // The reference is cleared before it is dropped, so nothing else holding the same object
        // still reaches the host.
        hostRef?.clear()
        hostRef = null
    }

    /**
     * Does nothing when no feature link was recorded.
     */
    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        /* Handle Background Theme Change */
        navViewModel.featureLink?.let { previousFeatureLink ->
            navViewModel.relaunch(previousFeatureLink) { // Dismiss this bottom sheet
                // This variant allows dismissal even after the host has saved its state.
                dismissAllowingStateLoss()
            }
        }
    }
}
