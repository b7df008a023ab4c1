/*
 * Switches an activity's window into or out of edge-to-edge drawing for a fragment's screen. On
 * the no-navigation-bar path it only toggles no-limits layout. Otherwise it sets whether the decor
 * fits the system windows and, when turning translucent on, gives both bars the transparent color
 * through the fragment.
 */
package com.syvidex.shared.uikit.utils.extensions

import android.content.res.Configuration
import android.os.Build
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.syvidex.shared.uikit.base.BaseFragment
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.setLayoutNoLimits
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.setNavigationBarColor
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.setStatusBarColor
import kotlinx.coroutines.delay

internal suspend fun applyTranslucent(activity: FragmentActivity, translucent: Boolean, fragment: BaseFragment<*, *>) {
    // up to API 28, a window without a navigation bar is laid out without limits instead
    val lacksNavigationBar = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !NavigationBarHelper.hasNavigationBar(activity)
    if (lacksNavigationBar) {
        activity.window.setLayoutNoLimits(translucent)
    } else {
        // True translucent passes false, so content draws behind the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(activity.window, translucent.not())

        // Turning translucent off only restores fitting; the flag and bar colors set earlier stay
        // as they are.
        if (translucent) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Masking uiMode keeps only the night bits, which are passed to both color setters
            // below.
            val isSystemInDarkMode = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            val color = "#00000000"
            fragment.setStatusBarColor(color, isSystemInDarkMode)
            // The status bar is colored first and the navigation bar 100 ms later; this suspends,
            // so a cancelled coroutine skips the second call.
            delay(100)
            fragment.setNavigationBarColor(color, isSystemInDarkMode)
        }
    }
}
