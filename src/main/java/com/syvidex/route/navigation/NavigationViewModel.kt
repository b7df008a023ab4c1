/*
 * Keeps navigation for a screen in one NavigationState flow, where every change emits a copy of
 * the current value with the action, connection flag or loading state replaced. Public methods
 * turn requests such as URLs, deep links, store links, data to send and alerts into actions posted
 * on uiState. Deep-link navigation can be delayed by THRESHOLD on the main dispatcher, and it
 * records the last link so the link can be retried or relaunched. The pending-navigation flag and
 * isRelaunching are plain fields that callers can query.
 */
package com.syvidex.route.navigation

import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.route.R
import com.syvidex.route.deeplink.BrowserDeepLink
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.deeplink.NavOptionsDeepLink
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.action.ClearMessage
import navigation.action.Idle
import navigation.action.NativeNavigateOrLoadUrl
import navigation.action.NavigateDeeplink
import navigation.action.NavigateToBrowserPrompt
import navigation.action.NavigationAction
import navigation.action.NavigationState
import navigation.action.OpenMarket
import navigation.action.OpenOtherApp
import navigation.action.Reset
import navigation.action.SendData
import navigation.action.ShowLoading

class NavigationViewModel : BaseViewModel() {

    /**
     * Only the three pending-navigation methods set, clear and read this; nothing else here acts
     * on it.
     */
    private var pendingNavigation: Boolean = false

    /**
     * Holds the last deep link that is neither a BrowserDeepLink nor a NavOptionsDeepLink;
     * retryNavigation relaunches it.
     */
    var currentDeepLink: FeatureDeepLink? = null
        private set

    var featureLink: NavOptionsDeepLink? = null
        private set

    var isRelaunching: Boolean = false

    /**
     * Every update reads value and emits a copy, so the fields a method does not name keep their
     * previous values.
     */
    val uiState: MutableStateFlow<NavigationState> = MutableStateFlow(
        value = NavigationState(
            action = Reset,
            isConnectionAvailable = true,
            loadingState = Idle
        )
    )

    fun clearDeepLinks() {
        featureLink = null
        currentDeepLink = null
    }

    fun hasError(): Boolean {
        // True while the loading state is ShowLoading, which openWebView and showAlert(true) set.
        return uiState.value.loadingState is ShowLoading
    }

    fun openUrl(url: String) {
        postAction(NativeNavigateOrLoadUrl(url))
    }

    fun navigate(
        featureDeeplink: FeatureDeepLink
    ) {
        navigateToFeature(featureDeeplink, false)
    }

    /**
     * Browser links post a prompt at once and are not recorded. Other links are stored
     * synchronously, while the NavigateDeeplink action with Idle loading is emitted from a
     * coroutine, 600 ms later when showLoadingBeforeNavigation is true.
     */
    fun navigateToFeature(featureDeeplink: FeatureDeepLink, showLoadingBeforeNavigation: Boolean) {
        when (featureDeeplink) {
            is BrowserDeepLink -> {
                postAction(NavigateToBrowserPrompt(featureDeeplink.url))
            }

            is NavOptionsDeepLink -> {
                viewModelScope.launch(DispatchersUtils.main) {
                    if (showLoadingBeforeNavigation) delay(THRESHOLD)
                    uiState.safeEmit(
                        uiState.value.copy(
                            action = NavigateDeeplink(featureDeeplink),
                            loadingState = Idle
                        )
                    )
                }
                featureLink = featureDeeplink
            }

            else -> {
                viewModelScope.launch(DispatchersUtils.main) {
                    if (showLoadingBeforeNavigation) delay(THRESHOLD)
                    uiState.safeEmit(
                        uiState.value.copy(
                            action = NavigateDeeplink(featureDeeplink),
                            loadingState = Idle,
                        )
                    )
                }
                currentDeepLink = featureDeeplink
            }
        }
    }

    /**
     * Resolves the link in viewModelScope and then navigates without the extra delay.
     */
    fun navigate(featureDeeplink: suspend () -> FeatureDeepLink) {
        viewModelScope.launch {
            val result = featureDeeplink()

            navigate(result)
        }
    }

    fun setMessageVisible(isVisible: Boolean) {
        val currentVal = uiState.value

        // Showing the message resets loading to Idle, while hiding it leaves the loading state
        // untouched; in both cases the action becomes ClearMessage.
        val loadingState = if (isVisible) {
            Idle
        } else {
            currentVal.loadingState
        }

        uiState.safeEmit(
            value = currentVal.copy(
                action = ClearMessage,
                loadingState = loadingState
            )
        )
    }

    fun reset() {
        postAction(Reset)
    }

    fun setPendingNavigation() {
        pendingNavigation = true
    }

    fun clearPendingNavigation() {
        pendingNavigation = false
    }

    fun isPendingNavigation(): Boolean {
        return pendingNavigation
    }

    fun openApp(appId: String) {
        postAction(OpenMarket(appId))
    }

    fun openWebView(url: String, title: String?) {
        uiState.safeEmit(
            value = uiState.value.copy(
                action = OpenOtherApp(url, title),
                loadingState = ShowLoading(R.string.txt_global_unknown_error_title)
            )
        )
    }

    fun retryNavigation() {
        // Does nothing when no link has been stored or after clearDeepLinks.
        currentDeepLink?.let { relaunch(it) }
    }

    fun setConnectionAvailable(isConnectionAvailable: Boolean) {
        uiState.safeEmit(uiState.value.copy(isConnectionAvailable = isConnectionAvailable))
    }

    fun sendData(data: Any?, id: String) {
        postAction(SendData(id, data))
    }

    fun postAction(action: NavigationAction) {
        uiState.safeEmit(uiState.value.copy(action = action))
    }

    /**
     * The parameter shadows the currentDeepLink field. When onAction is given, it replaces the
     * default setMessageVisible(false). After THRESHOLD the link is navigated with no second
     * delay, so the emission comes about 600 ms after the launch.
     */
    fun relaunch(
        currentDeepLink: FeatureDeepLink,
        context: CoroutineDispatcher = DispatchersUtils.main,
        onAction: (() -> Unit)? = null
    ) {
        isRelaunching = true
        viewModelScope.launch(context) {
            if (onAction != null) {
                onAction.invoke()
            } else {
                setMessageVisible(false)
            }

            delay(THRESHOLD)
            navigate(currentDeepLink)
        }
        isRelaunching = false
    }

    fun showAlert(show: Boolean) {
        // Changes only loadingState and leaves the last action in place.
        uiState.safeEmit(
            value = uiState.value.copy(
                loadingState = if (show) ShowLoading(R.string.txt_global_unknown_error_title) else Idle
            )
        )
    }

    companion object {
        // Delay in milliseconds before a (re)navigation is emitted
        private const val THRESHOLD = 600L
    }
}
