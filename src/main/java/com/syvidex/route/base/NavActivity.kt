/*
 * Base activity that gives subclasses a navigation host helper for their lifetime and a navigation
 * view model scoped to this activity. It creates the helper in onCreate and unregisters and drops
 * it in onDestroy. It records the screen density so a configuration change re-initializes the
 * Google init state only when the density actually differs. Deep links are passed to the
 * navigation view model.
 */
package com.syvidex.route.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.syvidex.app.google.module.GoogleInitState
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationDestination
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.uikit.base.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class NavActivity : BaseActivity<ViewDataBinding, BaseViewModel>(), NavigationDestination {

    /**
     * Non-null only between onCreate and onDestroy.
     */
    var navHost: ActivityResultHelper? = null
        private set
    /**
     * Last known density, 0 until onCreate stores the real value.
     */
    private var densityDpi: Int = 0
    val navViewModel: NavigationViewModel by viewModel()
    /**
     * Lazy, so the Google init state is resolved on the first density change, with navViewModel
     * passed as its injection parameter.
     */
    private val googleModule: Lazy<GoogleInitState> = inject<GoogleInitState> {
        parametersOf(navViewModel)
    }
    private val analyticsHelper by inject<AnalyticsHelper>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navHost = NavCallerFactory.create(this)
        // Initialize density
        densityDpi = resources.configuration.densityDpi
    }

    override fun onDestroy() {
        navHost?.unregister()
        navHost = null
        super.onDestroy()
    }

    /**
     * Example: a move from 420 to 480 dpi stores 480 and re-initializes, while a rotation at 420
     * dpi does nothing here; final, so subclasses cannot bypass this check.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentDensity = newConfig.densityDpi
        // Only re-initialize Google module if density has changed
        if (currentDensity != densityDpi) {
            densityDpi = currentDensity
            val googleState = googleModule.value
            googleState.reInitialize()
        }
    }

    override fun openDeepLink(featureDeepLink: FeatureDeepLink) {
        navViewModel.navigate(featureDeepLink)
    }
}
