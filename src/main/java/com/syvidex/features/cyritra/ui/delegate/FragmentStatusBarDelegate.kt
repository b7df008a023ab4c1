/*
 * Forwards status bar colour requests from the web bridge to whichever fragment the provider
 * returns at that moment, calling its navigation bar colour helper. With no provider set or a null
 * fragment, the request is dropped.
 */
package com.syvidex.features.cyritra.ui.delegate

import com.syvidex.shared.uikit.base.BaseFragment
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.setNavigationBarColor
import app.webbridge.StatusBarColorListener

class FragmentStatusBarDelegate : StatusBarColorListener {
    private var fragmentProvider: (() -> BaseFragment<*, *>?)? = null

    fun setFragmentProvider(fragment: () -> BaseFragment<*, *>?) {
        this.fragmentProvider = fragment
    }
    override fun setStatusBarColor(bgColorHex: String, isTransparentMode: Boolean) {
        fragmentProvider?.invoke()?.setNavigationBarColor(
            bgColorHex, isTransparentMode
        )
    }
}
