/*
 * Bottom sheet base that shows the permission media layout, binds itself into it, and, when the UI
 * mode changes while the activity-scoped navigation model holds a feature link, retries that
 * navigation before dismissing itself. Subclasses cannot override the layout or these two hooks.
 */
package com.syvidex.shared.image.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.image.R
import com.syvidex.shared.uikit.base.BaseBottomSheetFragment
import databinding.PermissionMediaBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

abstract class PermissionMediaFragment :
    BaseBottomSheetFragment<PermissionMediaBinding, ViewModel>() {

    /**
     * Activity-scoped, so the feature link checked below is shared with the activity's other
     * screens.
     */
    private val navigationViewModel by activityViewModel<NavigationViewModel>()

    @LayoutRes
    final override val resourceId: Int = R.layout.fragment_permission_media

    final override fun main(view: View, savedInstanceState: Bundle?) {
        binding?.setVariable(3, this)
    }

    final override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // With no pending feature link, the UI mode change leaves the sheet open.
        if (navigationViewModel.featureLink != null) {
            navigationViewModel.retryNavigation()
            safeDismiss()
        }
    }
}
