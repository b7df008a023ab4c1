/*
 * Helpers that change the hosting activity's window from a fragment: system bar colours and icon
 * contrast, hiding system bars, translucent layout, and UI-thread work. The fragment-level helpers
 * reach the window through getSafeActivity and skip that work when it yields null. setTranslucent
 * combines the decor-fits switch with the FLAG_LAYOUT_NO_LIMITS toggle from setLayoutNoLimits.
 * Toasts go through runOnActivity, so they only show while the fragment is added and not detached.
 * pxToDp and getDimensionPixelSizeByName return null instead of a size when resources are missing.
 */
package com.syvidex.shared.uikit.utils.extensions

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.uikit.base.BaseFragment
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object FragmentExt {

    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable bgColorHex. When
     * isLightText is true, light-bar appearance is turned off, so the icons are drawn light.
     */
    fun BaseFragment<*, *>.setStatusBarColor(bgColorHex: String, isLightText: Boolean) {
        getSafeActivity()?.window?.let { window ->
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window?.statusBarColor = Color.parseColor("$bgColorHex")
            WindowInsetsControllerCompat(window, window.decorView).apply {
                isAppearanceLightStatusBars = !isLightText
            }
        }
    }

    /**
     * Follows the same steps as setStatusBarColor, applied to the navigation bar.
     */
    fun BaseFragment<*, *>.setNavigationBarColor(bgColorHex: String, isLightText: Boolean) {
        getSafeActivity()?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.navigationBarColor = Color.parseColor("$bgColorHex")
            WindowInsetsControllerCompat(window, window.decorView).apply {
                isAppearanceLightNavigationBars = !isLightText
            }
        }
    }

    fun Fragment.hideSystemBars() {
        getSafeActivity()?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true);
            // Skipped when the fragment has no view yet, because the controller is built on that
            // view.
            view?.let { view ->
                WindowInsetsControllerCompat(window, view).let { windowInsetsControllerCompat ->
                    windowInsetsControllerCompat.hide(Type.systemBars())
                    // A swipe from the edge brings the hidden bars back for a while, then they
                    // hide again.
                    windowInsetsControllerCompat.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        }
    }

    internal fun Window.setLayoutNoLimits(enable: Boolean) {
        if (enable) {
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } else {
            clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    fun pxToDp(px: Int, resources: Resources?): Int? {
        if (resources == null) return null
        return runCatching {
            // Float division keeps fractional density factors; the result is truncated to
            // whole dp. At 480 dpi, 300 px becomes 300 / 3 = 100 dp.
            (px / (resources.displayMetrics.densityDpi / 160f)).toInt()
        }.getOrNull()
    }

    /**
     * getIdentifier searches only the android package and returns 0 for an unknown name, so only
     * positive ids are resolved. A missing fragment, context or id yields null.
     */
    fun getDimensionPixelSizeByName(fragment: NavFragment<*, *>?, resourceName: String): Int? {
        var dimensionValue: Int? = null
        val resources = fragment?.getSafeContext()?.resources
        val metrics = resources?.getIdentifier(resourceName, "dimen", "android")
        if ((metrics ?: -1) > 0) {
            dimensionValue = resources?.getDimensionPixelSize(metrics ?: -1)
        }
        return dimensionValue
    }

    /**
     * The action is dropped, not queued, when the fragment is not added or is detached.
     * runOnUiThread runs it at once when already on the UI thread.
     */
    fun Fragment.runOnActivity(action: () -> Unit) {
        if (this.isAdded && !this.isDetached) {
            getSafeActivity()?.runOnUiThread {
                action()
            }
        }
    }

    fun NavFragment<*, *>.setTranslucent(isTranslucent: Boolean) {
        getSafeActivity()?.let { activity ->
            activity.lifecycleScope.launch {
                // Waits 100 ms on the activity's lifecycleScope, so the change is cancelled if the
                // activity is destroyed first.
                delay(100)
                WindowCompat.setDecorFitsSystemWindows(activity.window, !isTranslucent)
                // When translucent, the decor stops fitting system windows and layout may extend
                // past the screen; false restores both.
                activity.window.setLayoutNoLimits(isTranslucent)
            }
        }
    }

    fun Fragment.hideSystemUI() {
        getSafeActivity()?.let { activity ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            // Below API 23 only the flag setup is skipped; the insets-controller hide below still
            // runs.
            return@let
            val decorView = activity.window.decorView;
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
        }
        // The insets controller looked up here hides the system bars.
        view?.let { view ->
            safeBuildWithActivity {
                ViewCompat.getWindowInsetsController(view)?.hide(Type.systemBars())
            }
        }
    }

    fun Fragment.showToast(message: String) {
        runOnActivity { with(ToastExt) { showToast(message, Toast.LENGTH_LONG) } }
    }
}
