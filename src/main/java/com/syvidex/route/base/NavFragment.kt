/*
 * Provides a base fragment that turns shared navigation state into NavController moves, and adds
 * back handling and a debounce on navigation. onViewCreated starts observeNavigation, which logs
 * the current screen and collects the activity-scoped NavigationViewModel state. NavigateBack and
 * NavigateDeeplink actions go through handleNavigation and then navigateDebounced, and the view
 * model is reset after each handled action. On API 33+, back presses reach
 * checkSessionAndNavigateUp through a platform callback; on older versions a
 * FragmentBackPressCallback is added to the activity's dispatcher instead. The host is held as a
 * soft reference from onAttach until onDetach.
 */
package com.syvidex.route.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavController
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.route.navigation.NavigationDestination
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.route.utils.extensions.NavigationExt
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.session.presentation.AppIdleViewModel
import com.syvidex.shared.uikit.base.BaseFragment
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.runOnActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeContext
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollect
import navigation.action.DirectionAction
import navigation.action.NavigateBack
import navigation.action.NavigateDeeplink
import navigation.action.NavigateUp
import navigation.action.ToDirection
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import java.lang.ref.SoftReference

abstract class NavFragment<V : ViewDataBinding, VM : BaseViewModel> : BaseFragment<V, VM>() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set only when the attached context implements NavigationDestination, and cleared in
     * onDetach.
     */
    private var navigatorRef: SoftReference<NavigationDestination>? = null

    /**
     * Elapsed-realtime time of the last navigation that passed the debounce; it starts at 0.
     */
    private var lastActionTime = 0L

    /**
     * Set only on API 33+, so that onDestroyView can unregister this same instance.
     */
    private var backInvokedCallback: OnBackInvokedCallback? = null

    /**
     * Scoped to the host activity, so every NavFragment in that activity shares this navigation
     * state.
     */
    val navViewModel: NavigationViewModel by activityViewModel()

    private val sessionViewModel: AppIdleViewModel by activityViewModel()

    val analyticsHelper: AnalyticsHelper by inject()

    /**
     * Resolved once on first access and then cached; it may be null, and callers return early in
     * that case.
     */
    val safeNavController: NavController? by lazy { with(NavigationExt) { findSafeNavController() } }

    /**
     * A message that contains "webview" in any case is tracked as a missing-WebView error and
     * shows a dialog whose confirm button finishes the activity; any other message is only
     * tracked.
     */
    final override fun handleInflateException(message: String) {
        if (message.contains(other = "webview", ignoreCase = true)) {
            trackerHelper.trackError("WebView No Installed")

            runOnActivity {
                val context = getSafeContext()

                context?.let { ctx ->
                    // Raw string resource ids for the dialog title, message and confirm button
                    AlertDialog.Builder(ctx).apply {
                        // Back presses and outside taps cannot dismiss the dialog, so the user
                        // must pick a button.
                        setCancelable(false)
                        setTitle(safeGetString(2131952103))
                        setMessage(safeGetString(2131951805))
                        setPositiveButton(safeGetString(2131951858)) { _, _ ->
                            val activity = getSafeActivity() ?: return@setPositiveButton

                            activity.finish()
                        }
                        setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        show()
                    }
                }
            }
        } else {
            trackerHelper.trackError(errorMessage = message)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not a NavigationDestination leaves navigatorRef null, and
        // observeNavigation then skips screen logging.
        if (context is NavigationDestination) {
            this.navigatorRef = SoftReference(context)
        }
    }

    override fun onDestroyView() {
        analyticsHelper.resetSentry()

        // The platform dispatcher keeps a callback until it is removed, so without this step the
        // callback would keep firing after the view is gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backInvokedCallback?.let { getSafeActivity()?.onBackInvokedDispatcher?.unregisterOnBackInvokedCallback(it) }
        }
        backInvokedCallback = null

        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
        this.navigatorRef?.clear()
        this.navigatorRef = null
    }

    /**
     * Relaunches the stored deep link so the screen is rebuilt for the new theme; when no link is
     * stored, nothing happens.
     */
    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        val link = navViewModel.currentDeepLink

        link?.let { navViewModel.relaunch(it) }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeNavigation()

        getSafeActivity()?.apply {
            // API 33+ uses the platform back dispatcher; older versions use the activity's
            // dispatcher, which drops the callback when the fragment view is destroyed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val callback = OnBackInvokedCallback { checkSessionAndNavigateUp() }
                this.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    callback
                )
                this@NavFragment.backInvokedCallback = callback
            } else {
                onBackPressedDispatcher.addCallback(
                    this@NavFragment.viewLifecycleOwner,
                    FragmentBackPressCallback(this@NavFragment)
                )
            }
        }
    }

    /**
     * The check runs inside the posted action, so it compares against the destination that is
     * current when the action runs, not when it was scheduled.
     */
    open fun safeNavigateUp() {
        navigateDebounced(
            onError = { message ->
                trackerHelper.trackMessage("[Navigation] navigate up - $message")
            },
            action = action@{
                val navController = this.safeNavController ?: return@action
                val current = navController.currentDestination?.label?.toString()
                val forCurrent = this::class.simpleName

                // Navigates up only when the current destination's label equals this class's
                // simple name; for example, a class named ProfileFragment acts only while the
                // label is "ProfileFragment", so a fragment no longer on top cannot pop another
                // destination.
                if (forCurrent != current) return@action

                navViewModel.setPendingNavigation()

                this.safeNavController?.navigateUp()
            }
        )
    }

    fun observeNavigation() {
        navigatorRef?.get()?.let { navigator ->
            val current = (navigator as BibitActivity).navController.value?.currentDestination?.label

            // A null or empty label logs no screen.
            if (!current.isNullOrEmpty()) {
                analyticsHelper.logScreen(screenName = current.toString())
            }
        }

        // Only NavigateBack and NavigateDeeplink actions are handled and followed by reset; any
        // other action leaves the state as it is.
        safeCollect(
            flow = navViewModel.uiState,
            owner = this,
            action = { state ->
                when(val action = state.action) {
                    is NavigateBack -> handleNavigation(NavigateUp)
                    is NavigateDeeplink -> handleNavigation(ToDirection(action.deeplink))
                    else -> return@safeCollect
                }

                navViewModel.reset()
            }
        )

    }

    /**
     * Returns when there is no activity or when the view model reports an error; otherwise it
     * records a UI interaction for the idle session and marks navigation as pending before the
     * debounced navigate up.
     */
    fun checkSessionAndNavigateUp() {
        getSafeActivity() ?: return

        if (navViewModel.hasError()) return

        sessionViewModel.logLastUIInteraction()

        navViewModel.setPendingNavigation()

        safeNavigateUp()
    }

    /**
     * Rejects a call made within 600 ms of the last accepted one; for example, a call at 10,400 ms
     * after an accept at 10,000 ms gives 400 < 600 and is dropped, while a call at 10,700 ms is
     * accepted.
     */
    fun navigateDebounced(onError: (String) -> Unit, action: () -> Unit) {
        val currentTime = SystemClock.elapsedRealtime()
        val timeElapsed = currentTime - this.lastActionTime

        if (timeElapsed < 600L) {
            onError("Time Elapsed: $timeElapsed / 600 debounce")

            return
        }

        try {
            // The action is posted to the view's queue, so it runs later on the main thread; with
            // no view nothing is posted, but the timestamp below is still updated.
            view?.post { action() }
        } catch (e: Exception) {
            onError(e.message.orEmpty())
        }

        // Taken after posting, so the 600 ms window counts from scheduling, not from when the
        // action runs.
        this.lastActionTime = SystemClock.elapsedRealtime()
    }

    /**
     * ToDirection events go through the debounce to their deep link, NavigateUp events go to
     * safeNavigateUp, and any other DirectionAction is ignored.
     */
    private fun handleNavigation(event: DirectionAction) {
        if (event is ToDirection) {
            val link = event.deepLink
            val onError: (String) -> Unit = { message ->
                trackerHelper.trackMessage("[Navigation] handle URI navigation failed -> $message")
            }

            navigateDebounced(
                onError = onError,
                action = action@{
                    val controller = safeNavController ?: return@action
                    val destination = controller.currentDestination ?: return@action

                    // Navigates only when the current destination does not already match the link,
                    // so the same deep link sent again does not stack a duplicate destination.
                    if (destination.matchDeepLink(link.buildRequest()) == null) {
                        // Exceptions from navigate, such as a link with no matching destination in
                        // the graph, are passed to onError instead of being rethrown.
                        try {
                            controller.navigate(link.buildRequest(), link.navOptions)
                        } catch (error: Exception) {
                            val message = "[Navigation] failed navigate ${error.message}"

                            onError(message)
                        }
                    }
                }
            )
        } else if (event is NavigateUp) {
            safeNavigateUp()
        }
    }

}
