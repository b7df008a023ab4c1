/*
 * Applies status bar styling requested by the web bridge to the fragment the provider returns at
 * that moment. Hex colours go through the fragment's status bar helper, while resource colours are
 * set directly on the activity window. Without a provider, fragment, activity or window, nothing
 * changes.
 */
package com.syvidex.features.cyritra.ui.delegate

import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.syvidex.shared.uikit.base.BaseFragment
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.setStatusBarColor
import app.webbridge.WindowStyleListener

class WindowStatusBarDelegate : WindowStyleListener {

    private var fragmentProvider: (() -> BaseFragment<*, *>?)? = null

    override fun setStatusBarColor(bgColorHex: String, isTransparentMode: Boolean) {
        fragmentProvider?.invoke()?.setStatusBarColor(bgColorHex, isTransparentMode)
    }

    fun setFragmentProvider(fragment: (() -> BaseFragment<*, *>?)) {
        this.fragmentProvider = fragment
    }

    override fun setStatusBarColorRes(colorResId: Int, isDarkContent: Boolean) {
        fragmentProvider?.invoke()?.let { fragment ->
            fragment.getSafeActivity()?.let { activity ->
                activity.window?.let { window ->
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // The system bar background flag added just above must be set for this colour
                    // to be drawn.
                    window.statusBarColor = ContextCompat.getColor(activity, colorResId)
                    val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
                    // A true isDarkContent requests the light status bar appearance, which draws
                    // dark icons on the bar.
                    windowInsetsController.isAppearanceLightStatusBars = isDarkContent
                }
            }
        }
    }

}
