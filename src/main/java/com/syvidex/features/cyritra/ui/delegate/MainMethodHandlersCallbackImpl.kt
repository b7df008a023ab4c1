/*
 * Answers the main web bridge's calls about the device and screen, using providers set through
 * bind or the public properties. Every call invokes its provider again, so it acts on whatever
 * fragment, view model or use case is current at that moment. Size queries convert pixels to dp
 * and return fixed defaults when nothing can be read. setOrientation both records the value and
 * applies it to the activity.
 */
package com.syvidex.features.cyritra.ui.delegate

import android.content.pm.ActivityInfo
import android.os.Build
import com.syvidex.core.utils.asEvent
import com.syvidex.core.utils.extensions.StringExt.copy
import com.syvidex.features.cyritra.method.main.MainBridge
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.shared.session.domain.SessionUseCase
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeContext
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeResources
import com.syvidex.shared.uikit.utils.extensions.FragmentExt
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.setTranslucent
import com.syvidex.shared.uikit.utils.extensions.NavigationBarHelper
import org.koin.core.component.KoinComponent

/**
 * Main bridge callbacks; each call quietly falls back to a default when its provider or fragment
 * is missing. Each id getter is a suspend function that returns whatever its use case produces.
 */
class MainMethodHandlersCallbackImpl : MainBridge, KoinComponent {
    var connectionProvider: (() -> BibitWebViewConnection?)? = null
    var fragmentProvider: (() -> NavFragment<*, *>?)? = null
    var uiViewModelProvider: (() -> CyriTraViewModel?)? = null
    var deviceIdUseCaseProvider: (() -> DeviceIdUseCase?)? = null
    var sessionUseCaseProvider: (() -> SessionUseCase?)? = null

    /**
     * Starts as -1 on API 26 and as portrait on other versions. Only setOrientation changes it
     * afterwards.
     */
    private var orientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        -1
    } else {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun getOrientation(): Int = orientation

    /**
     * Returns 1 when no fragment or resources are available.
     */
    override fun getFontScale(): Float {
        return fragmentProvider?.invoke()?.getSafeResources()?.configuration?.fontScale ?: 1f
    }

    override fun dismiss() {
        // Assigns a new Unit event to the bottom sheet state. Nothing happens if no view model is
        // provided.
        uiViewModelProvider?.invoke()?.webBottomSheetState?.value = Unit.asEvent()
    }

    /**
     * Replaces all five providers at once. Callers that set only some properties leave the others
     * null, and calls that need those fall back to defaults.
     */
    fun bind(
        fragment: () -> NavFragment<*, *>?,
        bibitWebViewConnection: () -> BibitWebViewConnection?,
        cyriTraViewModel: () -> CyriTraViewModel?,
        deviceIdUseCase: () -> DeviceIdUseCase?,
        sessionUseCase: () -> SessionUseCase?
    ) {
        fragmentProvider = fragment
        connectionProvider = bibitWebViewConnection
        uiViewModelProvider = cyriTraViewModel
        deviceIdUseCaseProvider = deviceIdUseCase
        sessionUseCaseProvider = sessionUseCase
    }

    /**
     * May be empty, unlike the other two ids.
     */
    override suspend fun getPlayerId(): String {
        return sessionUseCaseProvider?.invoke()?.getUserId().orEmpty()
    }

    override suspend fun getDeviceId(): String {
        return deviceIdUseCaseProvider?.invoke()?.getDeviceId().orEmpty()
    }

    override suspend fun getInstallationId(): String {
        return deviceIdUseCaseProvider?.invoke()?.getInstallationId().orEmpty()
    }

    /**
     * The value is stored even when no activity is reachable, so getOrientation still reports it.
     */
    override fun setOrientation(b: Int) {
        orientation = b
        fragmentProvider?.invoke()?.getSafeActivity()?.requestedOrientation = b
    }

    /**
     * Copies text, with the given second argument, through the String copy helper, but only when a
     * context is reachable.
     */
    override fun saveValue(text: String, s: String?) {
        fragmentProvider?.invoke()?.getSafeContext()?.also {
            text.copy(it, s)
        }
    }

    /**
     * For example, on API 28 or newer with a cutout safe inset of 0, the status_bar_height
     * resource is read instead, and the pixel result is converted to dp. Below API 28, or when no
     * window insets or dimension can be obtained, 24 is returned.
     */
    override fun getTopInsetHeight(): Int {
        val fragment = fragmentProvider?.invoke()
        return (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    fragment
                        ?.getSafeActivity()
                        ?.window?.decorView?.rootWindowInsets?.let { insets ->
                            // Prefer the display cutout inset, fall back to the system status bar height
                            val cutout = insets.displayCutout
                            if (cutout != null && cutout.safeInsetTop != 0) {
                                cutout.safeInsetTop
                            } else {
                                FragmentExt.getDimensionPixelSizeByName(fragment, "status_bar_height")
                            }
                        }

                } else {
                    null
                }
                )?.let { FragmentExt.pxToDp(it, fragment?.getSafeContext()?.resources) } ?: 24
    }

    /**
     * Returns 0 only when an activity is reachable and reports no navigation bar. Without an
     * activity, the check is skipped and the dimension lookup decides, giving 48 when it yields
     * null.
     */
    override fun getNavigationBarHeight(): Int {
        val fragment = fragmentProvider?.invoke()
        fragment?.getSafeActivity()?.let {
            if (!NavigationBarHelper.hasNavigationBar(it)) {
                return 0
            }
        }

        return FragmentExt.getDimensionPixelSizeByName(fragment, "navigation_bar_height")
            ?.let { FragmentExt.pxToDp(it, fragment?.getSafeContext()?.resources) } ?: 48
    }

    override fun setKeepScreenOn(z: Boolean) {
        fragmentProvider?.invoke()?.setTranslucent(z)
    }
}
